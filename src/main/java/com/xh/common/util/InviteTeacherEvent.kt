package com.xh.common.util

/**
 * @Description 邀请老师
 */
data class InviteTeacherEvent(val question_id: Int, val teacher_id: Long)
