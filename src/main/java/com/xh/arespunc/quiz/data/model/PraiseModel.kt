/*
 * Carries one like action's like type, question, target and user codes.
 */
package com.xh.arespunc.quiz.data.model

data class PraiseModel(
    val likeType: Int,
    val questionId: Int,
    val targetId: Int,
    val targetType: Int,
    val userType: Int
)

/**
 * PRAISE_STU and PRAISE_QUES both equal 1, so the value alone does not show which constant set it
 * belongs to.
 */
val PRAISE_STU = 1 // 学生问题
val PRAISE_TEA = 4 // 老师问题
val PRAISE_QUES = 1 // 问题
val PRAISE_REPLY = 2 // 回复
