/*
 * Relays a response typed as an array of ChatGroupListResBean to an untyped DataCallback. On
 * failure, a parsed business error is preferred over the transport code and message.
 */
package com.xh.common.http

import com.xh.arespunc.bean.ChatGroupListResBean
import com.xh.xhcore.common.http.XHRequestCallBack

class ChatGroupListCallBack(private val callback: DataCallback<Any?>) : XHRequestCallBack.HttpCallBack<Array<ChatGroupListResBean?>?>() {
    override fun failed(code: Int, msg: String?) {
        val businessError: NetworkReqCompact.FailMsg? = if (businessErrorMsg != null) {
            NetworkReqCompact.getBusinessError(businessErrorMsg.toString())
        } else {
            null
        }

        if (businessError != null) {
            callback.onError(businessError.code.toInt(), businessError.msg ?: "")
        } else {
            callback.onError(code, msg)
        }
    }

    /**
     * The typed array reaches the caller only as Any?, so the receiver has to cast it back to the
     * array type.
     */
    override fun success(t: Array<ChatGroupListResBean?>?) {
        callback.onSuccess(t)
    }
}
