/*
 * Immutable snapshot of question enablement, the limit, questioned student count and surplus
 * count.
 */
package com.xh.arespunc.quiz.data.model

data class LimitCountModel(
    val enableQuestion: Boolean,
    val limitCount: Int,
    val questionedStudentCount: Int,
    val surplusCount: Int
)
