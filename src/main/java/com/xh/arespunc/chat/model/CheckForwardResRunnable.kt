/*
 * Polls the server for the outcome of forwarded messages in one session whose local send status is
 * 1. Each run moves to AppExecutors.ExecutorAsync, loads those local messages, gathers their
 * distinct non-empty tokens into one ForwardRes and asks ChatMessageModel.checkForwardMsgRes for
 * the matching server messages. Each returned message is paired with the local message sharing its
 * token, and the pairs go to the UI as a CheckForwardSendingStatusEvent.
 */
package com.xh.arespunc.chat.model

import android.text.TextUtils
import com.xh.arespunc.bean.ForwardRes
import com.xh.arespunc.bean.event.CheckForwardSendingStatusEvent
import com.xh.arespunc.entity.ChatMsgHelper
import com.xh.arespunc.ui.global.AppExecutors
import com.xh.common.db.ChatMsg
import com.xh.common.http.DataCallback
import org.greenrobot.eventbus.EventBus

class CheckForwardResRunnable(val  sessionId:String,val sessionType:String):Runnable {
    private val chatMsgHelper = ChatMsgHelper()
    private val chatMessageModel = ChatMessageModel()
    override fun run() {

        // run() returns at once and the database read happens on the executor, so a main-thread
        // caller such as a Handler is not blocked.
        AppExecutors.ExecutorAsync.execute{
            //查找该会话中指定发送状态的消息
            val msgList = chatMsgHelper.loadSendStatusList(mutableListOf<Int>().apply {
                add(1)
            },sessionId)
            val tokenList = mutableListOf<ForwardRes>()
            // A set drops duplicate tokens, so the request carries each token once.
            val tokens = mutableSetOf<String>()
            msgList.forEach {
                if(!TextUtils.isEmpty(it.token)){
                    tokens.add(it.token)
                }
            }
            if(tokens.isNotEmpty()){
                // sessionId must parse as a Long; otherwise toLong() throws on the executor
                // thread.
                tokenList.add(ForwardRes(
                    sessionId = sessionId.toLong(),
                    tokens = tokens,
                    sessionType = sessionType
                ))

                // token返回的消息
                chatMessageModel.checkForwardMsgRes(tokenList,object : DataCallback<List<ChatMsg>>(){
                    override fun onSuccess(data: List<ChatMsg>?) {
                        data?.let {
                            val resMsgList = mutableListOf<Pair<ChatMsg,ChatMsg>>()
                            // Each server message pairs with the first local message carrying the
                            // same token; server messages with no local match are dropped.
                            data.forEach {resMsg->
                                val localMsg = msgList.firstOrNull { msg ->
                                    msg.token == resMsg.token
                                }
                                if(localMsg != null){
                                    resMsgList.add(Pair(localMsg,resMsg))
                                }
                            }
                            // No event is posted when nothing matched or when data is null.
                            if(resMsgList.isNotEmpty()){
                                //将消息回调到界面
                                EventBus.getDefault().post(
                                    CheckForwardSendingStatusEvent(
                                        sessionId,
                                        chatMsgPairList = resMsgList
                                    )
                                )
                            }
                        }
                    }
                })
            }
        }

    }
}
