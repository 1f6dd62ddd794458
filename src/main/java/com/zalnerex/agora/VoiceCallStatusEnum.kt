/*
 * Call statuses pairing a signaling string with a numeric code. Both queryStatusEnum overloads
 * scan values() in order and fall back to DEFAULT when nothing matches: "BUSY" or -3 gives BUSY,
 * while "busy" or 5 gives DEFAULT.
 */
package com.zalnerex.agora

import android.text.TextUtils

enum class VoiceCallStatusEnum(val msg : String , val type : Int) {

    INVITE("INVITE",0)                  //接收到语音通话邀请信令
    ,HANGUP("HANGUP",1)                  //挂断
    ,REJECT("REJECT" , -1)              //拒绝
    ,CANCEL("CANCEL" , -2)              //取消
    ,BUSY("BUSY" , -3)                  //被叫忙
    ,TIME_OUT("TIME_OUT" , -4)          //被叫方超时
    ,CALLING("CALLING" , -10)              //当前正在通话中

    ,DEFAULT("default" ,  -20)          //无结果
    ;


    companion object {
        fun queryStatusEnum(msg: String): VoiceCallStatusEnum {
            for (vcse in values()) {
                // The comparison is case-sensitive, and DEFAULT's msg is lower-case "default".
                if (TextUtils.equals(vcse.msg, msg)) {
                    return vcse
                }
            }
            return DEFAULT
        }


        fun queryStatusEnum(type: Int): VoiceCallStatusEnum {
            for (vcse in values()) {
                if (vcse.type == type) {
                    return vcse
                }
            }
            return DEFAULT
        }

    }
}
