/*
 * Identifies a target session for forwarding by its id and type.
 */
package com.xh.arespunc.chat.beans

data class ForwardSession(
    val sessionId: String,
    val sessionType: String
)
