/*
 * Fetches one page of a session's history messages from the server and returns the typed result
 * state. The single method suspends, so it must be called from a coroutine.
 */
package com.xh.arespunc.chat.model

import com.xh.arespunc.chat.beans.HistoryMsgBean
import com.xh.common.http.NetworkReqCompact
import com.xh.common.http.RequestUrl
import com.xh.common.http.ResultState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 搜索结果数据model
 */
class SearchPicVideoResultModel {
    /**
     * 获取历史消息
     * @property messageTypes 消息类型(message_type为多个时,以逗号分隔，message_type=-1表示获取全部消息)
     * @property sessionType 会话类型
     * @property sessionId 会话id
     * @property msgCount 返回条数
     * @property msgIdBegin 起始的消息id
     */
    suspend fun getHistoryMsg(
        messageTypes: String,// 消息类型(message_type为多个时,以逗号分隔，message_type=-1表示获取全部消息)
        sessionType: String,// 会话类型
        sessionId: String,// 会话id
        msgCount: Int = 20,// 返回条数
        msgIdBegin: Int = -1// 起始的消息id
    ): ResultState<HistoryMsgBean> {
        // The blocking sendRequestSync call runs on the IO dispatcher, so calling this from the
        // main dispatcher does not block it, and the block's value becomes the return value.
        // msgIdBegin and msgCount are sent as decimal strings, so the defaults go out as "-1" and
        // "20".
        return withContext(Dispatchers.IO) {
            // 获取历史消息
            val result = NetworkReqCompact.sendRequestSync<HistoryMsgBean>(
                RequestUrl.getHistoryMsgList(sessionId),
                "GET",
                serverType = "SA107011",
                parameters = mapOf(
                    "messageTypes" to messageTypes,
                    "msgIdBegin" to msgIdBegin.toString(),
                    "msgCount" to msgCount.toString(),
                    "sessionType" to sessionType
                )
            )
            result as ResultState<HistoryMsgBean>
        }
    }

}
