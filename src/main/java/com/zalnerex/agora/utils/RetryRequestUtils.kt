/*
 * Sends an HTTP request through XHRequestProxy. On an error it resends the same params object
 * after 1000 ms on the main looper, until the retry count falls below zero. A successful response
 * goes to the params callback either as the raw string or parsed by Gson into classType.
 */
package com.zalnerex.agora.utils

import android.os.Handler
import android.os.Looper
import android.util.Log

import com.google.gson.Gson
import com.xh.xhcore.common.http.strategy.xh.request.XHRequestProxy
import com.zalnerex.agora.NetRequestCallback

import java.lang.reflect.Type

class RetryRequestUtils private constructor() {

    val TAG = "RetryRequestUtils"
    lateinit var handler: Handler

    companion object {
        val instance = RetryRequestUtils()
    }

    init {
        handler = RetryHandler(Looper.getMainLooper())
    }

    fun <T> retryRequest(params: XHRetryRequestParams<T>) {
        val builder = XHRequestProxy.createOkHttp()
                .setUrl(params.url)
                .setMethod(params.method)
        // The body is used only when postBody is non-null and the method is POST or PATCH; in
        // every other case queryMap is sent as query parameters.
        if (params.postBody != null && (params.method == "POST" || params.method == "PATCH")) {
            builder.setRequestBody(params.postBody)
        } else {
            builder.setQueryParams(params.queryMap)
        }

        builder.setCallback(object : NetRequestCallback<String>() {
            override fun success(data: String) {
                if (isTypeString(params.classType)) {
                    params.callback?.onSuccess(data as T)
                } else {
                    val datas = Gson().fromJson(data, params.classType)
                    params.callback?.onSuccess(datas)
                }
            }
            
            override fun onError(code: Int, msg: String) {
                Log.d(TAG, "重试中")
                // With the default count of 3, this check sees 3, 2, 1 and 0, so up to four
                // resends follow the first failure before -1 stops it.
                if (params.defaultRetryCount >= 0) {
                    handler.postDelayed({
                        // The decrement changes the shared params object, so each recursive call
                        // sees the lower count.
                        params.defaultRetryCount--
                        retryRequest<T>(params)
                    }, 1000)
                }
            }
        }).request()
    }

    private fun isTypeString(type: Type?): Boolean {
        // True only for a Class whose canonical name is java.lang.String; the raw body is then
        // passed on without parsing.
        if (type != null && type is Class<*> && "java.lang.String" == type.canonicalName) {
            return true
        }
        return false
    }


    private inner class RetryHandler(looper: Looper) : Handler(looper)


}
