/*
 * Holds a voice message's id and its creation time.
 */
package com.xh.arespunc.entity

data class VoiceMsg(
        val msgId: Long,
        val createdDate: Long
)
