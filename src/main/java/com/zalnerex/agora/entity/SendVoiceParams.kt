/*
 * Carries the caller-side call data: class name, callee id and name, and own id, plus the
 * inherited scene, extra and type.
 */
package com.zalnerex.agora.entity

import java.io.Serializable

class SendVoiceParams(

        // 班级名称
        val className: String,

        // 接听方的 id
        val toId: Long,

        // 接听方的名字
        val toName: String,

        // 自己的 id
        val fromId: Long,

        scene: Int = VoiceParams.SCENE_VOICE_CALL,

        extra: String?,

        type: String = VoiceParams.TYPE_SINGLE

) : VoiceParams(scene, extra, type), Serializable
