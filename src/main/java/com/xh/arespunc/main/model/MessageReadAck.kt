package com.xh.arespunc.main.model

/**
 * 消息读取确认
 */
data class MessageReadAck(
    val peerId: Long,
    val msgId: Long,
    val readType: Int
)
