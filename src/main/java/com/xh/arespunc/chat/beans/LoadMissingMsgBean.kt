/*
 * Pairs a possibly null starting chat message with a missing-message count.
 */
package com.xh.arespunc.chat.beans

import com.xh.common.db.ChatMsg

class LoadMissingMsgBean(var beginChatMsg: ChatMsg?, var missingMsgCount: Long) {

    companion object {
        // 请求最大的消息数量
        const val MAX_REQUEST_COUNT = 200
    }
}
