/*
 * Result of one forward: error text, success flag, token and a ChatMsg.
 */
package com.xh.arespunc.bean

import com.xh.common.db.ChatMsg

data class ForwardSingleResultBean(
    val errMessage: String,
    val success: Boolean,
    val token: String,
    val message: ChatMsg
)
