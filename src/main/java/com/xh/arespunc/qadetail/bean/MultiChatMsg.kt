/*
 * Wraps a ChatMsg so a multi-type list adapter can choose a view type from the message's type
 * string.
 */
package com.xh.arespunc.qadetail.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.xh.common.db.ChatMsg

class MultiChatMsg constructor(val chatMsg: ChatMsg) : MultiItemEntity {
    override fun getItemType(): Int {
        // System messages give 0, single or group text 1, single or group images 2, and any other
        // type 3.
        return when (chatMsg.type) {
            "SYSTEM_MSG" -> 0
            "SINGLE_TEXT", "GROUP_TEXT" -> 1
            "SINGLE_IMAGE", "GROUP_IMAGE" -> 2
            else -> 3
        }
    }
}
