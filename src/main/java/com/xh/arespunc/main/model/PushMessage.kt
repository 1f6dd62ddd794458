/*
 * Pushed message pairing a type string with its string payload.
 */
package com.xh.arespunc.main.model

data class PushMessage(
    val type: String,
    val payload: String,
)
