/*
 * Carries the callee-side call data, adding a nullable channel name and token to the scene, extra
 * and type fields kept by VoiceParams.
 */
package com.zalnerex.agora.entity

import java.io.Serializable

class AcceptVoiceParams(

        // 第一个参数是班级名称
        val className: String,

        // 第一个发起人的 id
        val fromId: Long,

        // 第一个发起人的名字
        val fromName: String,

        // 接收人的 userId
        val toUserId: Long,

        val channelName: String?,

        val token: String?,

        scene: Int = SCENE_VOICE_CALL,

        extra: String?,

        type: String = TYPE_SINGLE

) : VoiceParams(scene, extra, type), Serializable
