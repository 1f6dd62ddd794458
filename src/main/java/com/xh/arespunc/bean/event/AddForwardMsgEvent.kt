package com.xh.arespunc.bean.event

import com.xh.common.db.ChatMsg

/**
 * 添加转发消息
 */
data class AddForwardMsgEvent(
    val chatMsgList: List<ChatMsg>
)
