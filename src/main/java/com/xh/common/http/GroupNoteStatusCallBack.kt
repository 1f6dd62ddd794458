/*
 * Turns HTTP results into DataCallback calls. Success is passed straight through, and failure
 * prefers a FailMsg parsed from the inherited businessErrorMsg over the raw code and msg.
 */
package com.xh.common.http

import com.xh.xhcore.common.http.XHRequestCallBack

/**
 * 群公告状态 http 请求
 */
class GroupNoteStatusCallBack(private val callback: DataCallback<Any?>) : XHRequestCallBack.HttpCallBack<Any?>() {
    override fun failed(code: Int, msg: String?) {
        val businessError: NetworkReqCompact.FailMsg? = if (businessErrorMsg != null) {
            NetworkReqCompact.getBusinessError(businessErrorMsg.toString())
        } else {
            null
        }

        if (businessError != null) {
            // The business code is converted with toInt(), and a null business msg becomes an
            // empty string.
            callback.onError(businessError.code.toInt(), businessError.msg ?: "")
        } else {
            callback.onError(code, msg)
        }
    }

    override fun success(t: Any?) {
        callback.onSuccess(t)
    }
}
