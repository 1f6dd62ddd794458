package com.xh.arespunc.quiz.data.model

import java.io.Serializable

/**
 * 一级回复均有子回复
 */
data class ReplySubReplyModel(
        val content: String,
    val extend: String,
    val thumbnail: String,
    val replyId: Long,
    val userId: Long,
    val userName: String
) : Serializable
