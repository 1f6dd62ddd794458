package com.xh.common.util

/**
 * @Description 使用时长
 */
data class QuizCircleUsageTimeEvent( val Duration: Long)
