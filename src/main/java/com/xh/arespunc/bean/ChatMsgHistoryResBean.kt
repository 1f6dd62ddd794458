package com.xh.arespunc.bean

import com.xh.common.db.ChatMsg

/**
 * A message as the server returns it in history and status checks.
 */
class ChatMsgHistoryResBean {
    var sessionId: Long = 0
    private var sessionType: String? = null
    private var msgId: Long = 0
    private var fromId: String? = null
    private var type: String? = null
    private var content: String? = null
    private var createdTime: Long = 0
    private var msgRevokeStatus: String? = null
    private var extend: String? = null
    var token: String? = null
    private var quote: String? = null

    companion object {
        /**
         * Fills a local message and its local id from the server copy; the message counts as sent.
         */
        @JvmStatic
        fun copyValue(chatMsg: ChatMsg, bean: ChatMsgHistoryResBean) {
            chatMsg.sessionId = bean.sessionId.toString()
            chatMsg.sessionType = bean.sessionType
            chatMsg.msgId = bean.msgId
            chatMsg.fromId = bean.fromId
            chatMsg.type = bean.type
            chatMsg.content = bean.content
            chatMsg.createdTime = bean.createdTime
            chatMsg.msgRevokeStatus = bean.msgRevokeStatus
            chatMsg.extend = bean.extend
            chatMsg.token = bean.token
            chatMsg.quote = bean.quote
            chatMsg.sendStatus = 0
            chatMsg.initMsgId()
        }
    }
}
