/*
 * Every field is nullable and defaults to null, so any of them may be absent.
 */
package com.xh.arespunc.qadetail.bean

data class ChatHttpErrorBean(
    var success: Boolean? = null,
    var code: Int? = null,
    var msg: String? = null,
    var timestamp: Long? = null
)
