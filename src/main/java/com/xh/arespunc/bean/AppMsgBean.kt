/*
 * Message payload pairing a type string with its content; "letter" is the named type.
 */
package com.xh.arespunc.bean

/**
 * 应用消息，群留言分享的消息内容结构
 */
data class AppMsgBean(
    val msgType: String,
    val content: String
) {
    companion object {
        const val MSG_TYPE_LETTER = "letter"
    }
}
