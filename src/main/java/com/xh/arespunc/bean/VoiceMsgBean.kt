/*
 * Message content; SerializedName maps showText to isShowText, hasread defaults to 0 so a new
 * message starts unheard, and voicelength also defaults to 0.
 */
package com.xh.arespunc.bean

import com.google.gson.annotations.SerializedName

/**
 * Content of a voice message: local and uploaded file, length in seconds, whether it was listened
 * to (hasread 1), its recognised text and whether that text is shown.
 */
class VoiceMsgBean {
    var localpath: String? = null
    var serverpath: String? = null
    var voicelength: Int = 0
    var hasread: Int = 0
    @SerializedName("showText")
    var isShowText: Boolean = false
    var text: String? = null
}
