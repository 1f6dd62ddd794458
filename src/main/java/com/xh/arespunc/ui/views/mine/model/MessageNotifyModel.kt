/*
 * Wraps a status string, and isOk is true only for exactly "OK".
 */
package com.xh.arespunc.ui.views.mine.model

data class MessageNotifyModel(
    val status:String,
) {
    fun isOk(): Boolean {
        return status =="OK"
    }
}
