/*
 * Holds a question id and type with reply and collect flags, and is Serializable so it travels
 * whole.
 */
package com.xh.arespunc.quiz.data.model

import java.io.Serializable

data class QuizQuestionParamsModel(val id:Int,
                                   val type:Int,
                                   val canReply:Boolean = true,
                                   val isCollect:Boolean = false):Serializable
