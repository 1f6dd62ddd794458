/*
 * Fetches one page of history messages for a session. It runs a blocking request on the IO
 * dispatcher and turns the callback outcome into a ResultState. The success or failure callback
 * writes a local variable, which is returned once the request call has finished.
 */
package com.xh.arespunc.chat.model

import com.xh.arespunc.chat.beans.HistoryMsgBean
import com.xh.common.http.AppException
import com.xh.common.http.ExceptionHandle
import com.xh.common.http.RequestUrl
import com.xh.common.http.ResultState
import com.xh.xhcore.common.http.XHRequestCallBack
import com.xh.xhcore.common.http.strategy.xh.request.XHRequestOkHttpProxy
import com.xh.xhcore.common.http.strategy.xh.request.XHRequestProxy

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SearchFileResultModel{

    suspend fun getHistoryMsg(
        messageTypes: String,
        sessionType: String,
        sessionId: String,
        msgCount: Int = 20,
        msgIdBegin: Int = -1
    ): ResultState<HistoryMsgBean> {
        return withContext(Dispatchers.IO) {
            val url = RequestUrl.getHistoryMsgList(sessionId)
            // Every parameter goes out as a string. With the defaults the page asks for "20"
            // messages from msgIdBegin "-1".
            val line = mapOf(
                "messageTypes" to messageTypes,
                "msgIdBegin" to msgIdBegin.toString(),
                "msgCount" to msgCount.toString(),
                "sessionType" to sessionType
            )
            // synchronous request, the callback has run once request() returns
            val proxy = XHRequestProxy.createOkHttp()
                .setUrl(url)
                .setMethod("GET")
                .setServerType("SA107011")
                .setIsAsync(false)
                .setExchangeToMainThread(true) as XHRequestOkHttpProxy
            proxy.setQueryParams(line as MutableMap<String, String>)
            // Set only from inside the callback. Reading it after request() depends on the request
            // being configured as non-async above.
            var result: ResultState<HistoryMsgBean>? = null
            //统一回调
            proxy.setCallback(object : XHRequestCallBack.HttpCallBack<HistoryMsgBean>() {
                override fun success(t: HistoryMsgBean) {
                    result = ResultState.onAppSuccess(t)
                }

                // The server code and message are wrapped in AppException. ExceptionHandle then
                // maps them into the error state.
                override fun failed(code: Int, msg: String) {
                    //统一错误处理
                    result = ResultState.onAppError(
                        ExceptionHandle.handleException(
                            AppException(
                                code,
                                msg,
                            )
                        )
                    )
                }
            })
            proxy.request()
            // Returns whichever of the success or error states the callback stored.
            return@withContext result as ResultState<HistoryMsgBean>
        }
    }


}
