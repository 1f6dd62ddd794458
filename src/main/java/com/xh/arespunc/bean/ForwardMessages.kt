/*
 * One message to forward, given as a type string and a content string.
 */
package com.xh.arespunc.bean

data class  ForwardMessages (
    val msgType: String,
    val msgContent: String
)
