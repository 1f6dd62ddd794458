/*
 * Holds a Serializable copy of a ChatMsg's fields, made by the companion's build.
 */
package com.xh.arespunc.bean

import com.xh.common.db.ChatMsg
import java.io.Serializable

data class ForwardMsgBean(
    val id: String,
    val msgId: Long,
    val type: String,
    val content: String,
    val fromId: String,
    val sessionId: String,
    val createdTime: Long,
    val token: String?
) : Serializable {

    companion object {
        fun build(chatMsg: ChatMsg): ForwardMsgBean {
            return chatMsg.run {
                // Arguments are positional and must follow the constructor's order; several are
                // Strings, so swapping a pair such as id and fromId would still compile.
                ForwardMsgBean(
                    id,
                    msgId,
                    type,
                    content,
                    fromId,
                    sessionId,
                    createdTime,
                    token
                )
            }
        }
    }
}
