/*
 * Event whose only payload is the integer id of a quiz.
 */
package com.xh.arespunc.bean.event

data class QuizVisibleToUserEvent(
    val quizId: Int
)
