/*
 * Holds a session type, numeric session id, optional token list, and a flag that defaults to true.
 */
package com.xh.arespunc.bean

data class ForwardTarget(
    val sessionType: String,
    val sessionId: Long,
    val token: List<String>?,
    val updateSession: Boolean = true
)
