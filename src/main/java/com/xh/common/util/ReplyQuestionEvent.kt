package com.xh.common.util

/**
 * @Description 回复查看时长
 */
data class ReplyQuestionEvent(val question_id: Int, val type: Int, val Duration: Long)
