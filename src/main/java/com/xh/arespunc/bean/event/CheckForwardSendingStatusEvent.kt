package com.xh.arespunc.bean.event

import com.xh.common.db.ChatMsg

/**
 * 转发消息状态检测
 */
data class CheckForwardSendingStatusEvent(
    val sessionId: String,
    val chatMsgPairList: List<Pair<ChatMsg, ChatMsg>>
)
