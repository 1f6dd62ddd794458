package com.xh.common.util

/**
 * @Description 点赞
 */
data class LikeQuestionEvent(val question_id: Int, val type: Int)
