package com.xh.arespunc.bean.event

import com.xh.arespunc.bean.ForwardRes
import com.xh.common.db.ChatMsg

/**
 * 转发会话消息状态检测
 */
data class CheckForwardSessionSendingStatusEvent(
    val pairs: List<Pair<ForwardRes, ChatMsg>>
)
