/*
 * Reduces every HTTP failure to one onError(code, msg) call. failed prefers the base class's
 * businessErrorMsg, parsed as FailMsg JSON. When that is absent, fails to parse or has no message,
 * it falls back to the transport code and message, using a default text when the message is null.
 */
package com.zalnerex.agora

import com.google.gson.Gson
import com.xh.xhcore.common.http.XHRequestCallBack
import com.xh.xhcore.common.http.strategy.LogUtils

abstract class NetRequestCallback<T> : XHRequestCallBack.HttpCallBack<T>() {
    override fun failed(code: Int, msg: String?) {
        val failMsg: FailMsg? =
            if (businessErrorMsg != null) getBusinessError(businessErrorMsg) else null
        // Gson can leave msg null despite its non-null Kotlin type, hence the check.
        if (failMsg?.msg != null) {
            // The Long business code is narrowed with toInt, so values outside the Int range wrap.
            onError(failMsg.code.toInt(), failMsg.msg)
        } else {
            onError(code, msg ?: "未知网络错误")
        }
    }

    abstract fun onError(code: Int, msg: String)

    companion object {
        fun getBusinessError(businessErrorMsg: String?): FailMsg? {
            var msg: FailMsg? = null
            try {
                // Gson returns null for a null string; malformed JSON throws and is logged below.
                msg = Gson().fromJson(businessErrorMsg, FailMsg::class.java)
            } catch (e: Exception) {
                LogUtils.e("NetworkReqCompact", e.message)
            }
            return msg
        }
    }
}
