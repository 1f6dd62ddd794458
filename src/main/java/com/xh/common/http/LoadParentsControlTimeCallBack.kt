/*
 * Hands a single request's result to a DataCallback, forwarding success unchanged and converting
 * failure into an error code plus message for onError.
 */
package com.xh.common.http

import com.xh.xhcore.common.http.XHRequestCallBack

class LoadParentsControlTimeCallBack(private val callback: DataCallback<Any>) : XHRequestCallBack.HttpCallBack<Any>() {
    override fun failed(code: Int, msg: String?) {
        val fail = if (businessErrorMsg != null)
            NetworkReqCompact.getBusinessError(businessErrorMsg)
        else null

        // A business error parsed from businessErrorMsg takes precedence over the transport code
        // and message given to failed.
        fail?.let {
            callback.onError(it.code.toInt(), it.msg ?: "");
        }?: let {
            callback.onError(code,msg)
        }
    }

    override fun success(o: Any?) {
        callback.onSuccess(o);
    }
}
