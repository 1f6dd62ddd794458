package com.zalnerex.agora.entity

/**
 * A call signal (status: a VoiceCallStatusEnum msg) that arrived while a call runs.
 */
class SignalingEvent(
    val fromId: Long,
    val fromName: String,
    val toUserId: Long,
    val token: String?,
    val channelName: String?,
    val status: String
)
