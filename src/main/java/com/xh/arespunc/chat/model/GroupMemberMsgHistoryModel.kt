/*
 * Loads a member's message history for a session, either from the server through a blocking
 * request run inside a coroutine or from the local chat store, and looks up session names.
 */
package com.xh.arespunc.chat.model

import com.xh.arespunc.chat.beans.HistoryMsgBean
import com.xh.arespunc.entity.ChatMsgHelper
import com.xh.arespunc.entity.SessionDaoHelper
import com.xh.common.http.AppException
import com.xh.common.http.ExceptionHandle
import com.xh.common.http.RequestUrl
import com.xh.common.http.ResultState
import com.xh.xhcore.common.http.XHRequestCallBack
import com.xh.xhcore.common.http.strategy.xh.request.XHRequestOkHttpProxy
import com.xh.xhcore.common.http.strategy.xh.request.XHRequestProxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GroupMemberMsgHistoryModel {
    val chatMsgHelper: ChatMsgHelper = ChatMsgHelper()
    /**
     * Runs on Dispatchers.IO; msgIdBegin defaults to -1 and msgCount to 20, and both are sent as
     * strings in the query parameters.
     */
    suspend fun getHistoryMsg (fromId: String, sessionType: String, sessionId: String,msgCount: Int = 20,msgIdBegin:Int = -1): com.xh.common.http.ResultState<HistoryMsgBean>{
        return  withContext(Dispatchers.IO){
            val params: Map<String, String> = mapOf("memberId" to fromId,"msgIdBegin" to "$msgIdBegin", "msgCount" to "$msgCount","sessionType" to sessionType)
            // 同步 GET 请求，回调中写入结果
            val proxy = XHRequestProxy.createOkHttp().setUrl(RequestUrl.getHistoryMsgList(sessionId))
                .setMethod("GET").setServerType("SA107011").setIsAsync(false).setExchangeToMainThread(true) as XHRequestOkHttpProxy
            proxy.setQueryParams(params as MutableMap<String, String>)
            // result is set by whichever callback runs during request(); if neither has run by
            // then, the final cast throws because result is still null.
            var result: ResultState<HistoryMsgBean>? = null
            proxy.setCallback(object : XHRequestCallBack.HttpCallBack<HistoryMsgBean>() {
                override fun success(t: HistoryMsgBean) {
                    result = ResultState.onAppSuccess(t)
                }

                override fun failed(code: Int, msg: String?) {
                    // A failure becomes an error ResultState built through ExceptionHandle instead
                    // of a thrown exception, so callers check the returned state.
                    result = ResultState.onAppError(ExceptionHandle.handleException(AppException(code, msg)))
                }
            })
            proxy.request()
            result as ResultState<HistoryMsgBean>
        }
    }

    /** 获取本地的对话的历史记录*/
    fun getHistoryMsgById(sessionId:String,msgId:String) = chatMsgHelper.getChatMsgByMsgId( sessionId,msgId)


    /**
     * Returns null when no session with that id is stored.
     */
    fun getSessionName(sessionId:String): String? {
        return SessionDaoHelper.instance.getSessionById(sessionId)?.name
    }
}
