/*
 * Event holding two integers, a jump type and a quiz id.
 */
package com.xh.arespunc.quiz.data.event

class ReplyQuizSuccessEvent(val jumpType: Int,val quizId:Int)
