/*
 * Immutable pair of non-null strings: the message content and its type.
 */
package com.xh.arespunc.bean

data class MessagesBean(
    val msgContent: String,
    val msgType: String
)
