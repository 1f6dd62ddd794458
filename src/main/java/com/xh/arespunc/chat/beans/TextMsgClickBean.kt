/*
 * Groups a chat message with a float x/y position and an integer width and height; all fields are
 * mutable.
 */
package com.xh.arespunc.chat.beans

import com.xh.common.db.ChatMsg

data class TextMsgClickBean(
    var x: Float,
    var y: Float,
    var width: Int,
    var height: Int,
    var chatMsg: ChatMsg
)
