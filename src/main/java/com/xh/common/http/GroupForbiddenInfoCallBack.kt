/*
 * Maps HTTP success and failure onto a DataCallback, giving priority on failure to any business
 * error parsed from businessErrorMsg.
 */
package com.xh.common.http

import com.xh.xhcore.common.http.XHRequestCallBack

class GroupForbiddenInfoCallBack(private val callback: DataCallback<Any?>) : XHRequestCallBack.HttpCallBack<Any?>() {
    override fun failed(code: Int, msg: String?) {
        val businessError: NetworkReqCompact.FailMsg? = if (businessErrorMsg != null) {
            NetworkReqCompact.getBusinessError(businessErrorMsg.toString())
        } else {
            null
        }

        if (businessError != null) {
            callback.onError(businessError.code.toInt(), businessError.msg ?: "")
        } else {
            // For example, with no business error, failed(500, "x") becomes onError(500, "x"), and
            // a null msg stays null.
            callback.onError(code, msg)
        }
    }

    override fun success(t: Any?) {
        callback.onSuccess(t)
    }
}
