/*
 * Holds one quiz question message; thumbnail and the nullable fromName have no defaults, so
 * callers must supply both.
 */
package com.xh.arespunc.quiz.data.model

data class QuizQuestionMsgModel(val questionId:Int = 0,
                                var fromId:Int  = 0,
                                var fromName: String?,
                                val teacherId:Long = 0,
                                val thumbnail:String,
                                val createdDate:String = "",
                                val newQuiz:Int = 0)
