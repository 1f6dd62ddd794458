/*
 * Base serializable call parameters holding scene, extra and type, with constants for scenes,
 * single or group calls, intent keys and sender or receiver roles.
 */
package com.zalnerex.agora.entity

import java.io.Serializable

open class VoiceParams(

        // 使用场景
        open val scene: Int = 0,

        // 语音额外数据，自定义数据
        open val extra: String?,

        // 语音呼叫类型，单独呼叫还是群组呼叫
        open val type: String = TYPE_SINGLE

) : Serializable {

    /**
     * 当前场景是否可以直接接听
     */
    fun acceptableScene(): Boolean = scene == SCENE_VOICE_CALL || scene == SCENE_ONLINE_ANSWER

    /**
     * acceptableScene compares scene only against the two SCENE values, so any other scene number
     * makes it return false.
     */
    companion object {

        // 普通语音呼叫
        const val SCENE_VOICE_CALL = 0

        // 在线解答呼叫语音
        const val SCENE_ONLINE_ANSWER = 1

        // 单独呼叫
        const val TYPE_SINGLE = "SINGLE"

        // 群组呼叫
        const val TYPE_GROUP = "GROUP"

        // 呼叫信号参数
        const val PARAMS = "PARAMS"

        // 呼叫类型
        const val TYPE = "TYPE"

        // 呼叫方
        const val SEND_TYPE = 0

        // 接收方
        const val ACCEPT_TYPE = 1

    }

}
