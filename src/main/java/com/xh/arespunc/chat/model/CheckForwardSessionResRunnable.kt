/*
 * Checks the forward results for several sessions at once. run() sends the given ForwardRes list
 * to ChatMessageModel.checkForwardMsgRes and pairs each returned message with the request it
 * belongs to. The pairs are posted as a CheckForwardSessionSendingStatusEvent. Unlike the
 * single-session runnable, it calls the model directly from run(), without an executor or a
 * database read.
 */
package com.xh.arespunc.chat.model

import com.xh.arespunc.bean.ForwardRes
import com.xh.arespunc.bean.event.CheckForwardSessionSendingStatusEvent
import com.xh.common.db.ChatMsg
import com.xh.common.http.DataCallback
import org.greenrobot.eventbus.EventBus

class CheckForwardSessionResRunnable(val  forwardResList:List<ForwardRes>):Runnable {
    private val chatMessageModel = ChatMessageModel()
    override fun run() {
        // An empty list skips the request entirely.
        if(forwardResList.isNotEmpty()){
            // token返回的消息
            chatMessageModel.checkForwardMsgRes(forwardResList,object : DataCallback<List<ChatMsg>>(){
                override fun onSuccess(data: List<ChatMsg>?) {
                    data?.let {
                        val resMsgList = mutableListOf<Pair<ForwardRes,ChatMsg>>()
                        // Matching looks only at the first token of each ForwardRes in iteration
                        // order; for tokens {a, b}, a returned message with token a pairs, but one
                        // with token b does not.
                        data.forEach {resMsg->
                            val localMsg = forwardResList.firstOrNull { msg ->
                                resMsg.token == msg.tokens.firstOrNull()
                            }
                            if(localMsg != null){
                                resMsgList.add(Pair(localMsg,resMsg))
                            }
                        }
                        if(resMsgList.isNotEmpty()){
                            //将消息回调到界面
                            EventBus.getDefault().post(
                                CheckForwardSessionSendingStatusEvent(
                                    pairs = resMsgList
                                )
                            )
                        }
                    }
                }
            })
        }
    }
}
