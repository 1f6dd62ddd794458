/*
 * Serializable bundle of chat messages: a title plus HistoryMsgBean rows, each pairing a sender
 * name with a ChatMsgHistoryBean whose type picks the list row layout.
 */
package com.xh.arespunc.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

/**
 * A bundle of forwarded chat messages ("chat record"), passed through intents and sent as JSON.
 */
class HistoryChatMsgBean : Serializable {
    var title: String? = null
    var histories: List<HistoryMsgBean> = ArrayList()

    /**
     * One message of the record with its sender's name. The row type follows the message type:
     * 0 system, 1 text, 2 image, 3 resource, -1 anything else.
     */
    class HistoryMsgBean() : MultiItemEntity, Serializable {
        var name: String? = null
        var chatMsg: ChatMsgHistoryBean = ChatMsgHistoryBean()

        // Fills both fields at once; the empty primary constructor leaves a default, empty
        // message.
        constructor(name: String?, chatMsg: ChatMsgHistoryBean) : this() {
            this.name = name
            this.chatMsg = chatMsg
        }

        override fun getItemType(): Int {
            // A null type becomes empty, which matches none of the checks below and gives -1.
            val type = chatMsg.type ?: ""
            if ("SYSTEM_MSG" == type) return 0
            // Suffix checks cover both chat kinds; for example, GROUP_TEXT and SINGLE_TEXT both
            // give 1, while SYSTEM_MSG only matches by exact equality.
            if (type.endsWith("_TEXT")) return 1
            if (type.endsWith("_IMAGE")) return 2
            if (type.endsWith("_RES")) return 3
            return -1
        }
    }

    class ChatMsgHistoryBean : Serializable {
        var type: String? = null
        var content: String = ""
        var createdTime: Long = 0
        var fromId: String? = null
    }
}
