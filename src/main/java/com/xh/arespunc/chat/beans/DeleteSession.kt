package com.xh.arespunc.chat.beans

/**
 * 删除会话
 */
data class DeleteSession(
    val sessionId: String,
    val sessionType: String
)
