/*
 * Sorts failures from network calls into AppException categories and reads JSON business-error
 * bodies into FailMsg. BusinessCallBack uses both: it prefers a parsed business error over the raw
 * failure code and message when calling onError.
 */
package com.xh.common.http

import android.net.ParseException
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import com.xh.xhcore.common.http.XHRequestCallBack
import com.xh.xhcore.common.http.strategy.LogUtils
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import kotlin.jvm.JvmStatic
import org.apache.http.conn.ConnectTimeoutException
import org.json.JSONException

object ExceptionHandle {
    fun handleException(e: Throwable?): AppException {
        if (e == null) {
            return AppException(Error.UNKNOWN, e)
        }
        // Checks run in this order, so the first matching type wins; an AppException that has
        // already been classified is returned as it is, not wrapped again.
        if (e is JsonParseException
            || e is JSONException
            || e is ParseException
            || e is MalformedJsonException
        ) {
            return AppException(Error.PARSE_ERROR, e)
        } else if (e is ConnectException) {
            return AppException(Error.NETWORK_ERROR, e)
        } else if (e is SSLException) {
            return AppException(Error.SSL_ERROR, e)
        } else if (e is ConnectTimeoutException) {
            return AppException(Error.TIMEOUT_ERROR, e)
        } else if (e is SocketTimeoutException) {
            return AppException(Error.TIMEOUT_ERROR, e)
        } else if (e is UnknownHostException) {
            return AppException(Error.TIMEOUT_ERROR, e)
        } else if (e is AppException) {
            return e
        }
        return AppException(Error.UNKNOWN, e)
    }


    @JvmStatic
    fun getBusinessError(businessErrorMsg: String?): FailMsg? {
        // Any parse failure is logged and yields null, so callers must fall back to their own code
        // and message.
        return try {
            Gson().fromJson(businessErrorMsg, FailMsg::class.java)
        } catch (e: Exception) {
            LogUtils.e("NetworkReqCompact", e.message)
            null
        }
    }

    data class FailMsg(val traceId: String, val code: Long, val msg: String)

    abstract class BusinessCallBack<T> : XHRequestCallBack.HttpCallBack<T>() {
        override fun failed(code: Int, msg: String?) {
            // The parsed body is used only when it has a non-null msg. Its Long code is cut to Int
            // by toInt, so values outside the Int range wrap.
            val businessError = if (businessErrorMsg != null) getBusinessError(businessErrorMsg) else null
            if (businessError?.msg != null) {
                onError(businessError.code.toInt(), businessError.msg)
            } else {
                // With no usable business error, the transport code is passed on, and a null
                // message becomes a fixed default text.
                onError(code, msg ?: "未知网络错误")
            }
        }

        abstract fun onError(code: Int, msg: String)
    }
}
