/*
 * A serializable message entry; chatId sits in the class body, so equals, hashCode, copy and
 * toString ignore it.
 */
package com.xh.arespunc.qadetail.bean

import java.io.Serializable

data class AiMsgBean(
    var chatItemId: Long,
    var pos: Int,
    var imageUrl: String,
    var status: Int? = 0
) : Serializable {
    var chatId: Long = 0
}
