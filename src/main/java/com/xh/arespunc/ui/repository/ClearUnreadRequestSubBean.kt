/*
 * One entry: a message id with its session id and session type.
 */
package com.xh.arespunc.ui.repository

data class ClearUnreadRequestSubBean(
    val msgId: Long,
    val sessionId: Long,
    val sessionType: String
)
