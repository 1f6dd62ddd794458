/*
 * Pairs a session identifier with its target type, both kept as strings.
 */
package com.xh.arespunc.chat.beans

data class Session(
    val sessionId: String,
    val targetType: String
)
