package com.xh.common.util

/**
 * @Description 问题停留时间
 */
data class QuizQuestionTimeEvent(val question_id: Int, val Duration: Long,val type:Int)
