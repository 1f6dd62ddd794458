/*
 * Sends one text-note payload as a file message to several sessions in the background through
 * WorkManager. startSendNoteMsg packs the JSON and the session ids into input Data. startWork
 * reads them back, builds one message per session, announces and stores them, then sendMessage
 * sends each through ChatMessageModel. Successes broadcast refresh notices, and once every session
 * has succeeded the SEND_TXT_NOTE_SUCCESS action that CollectionHelper answers by going back;
 * errors mark the message failed. The work's future is completed from these callbacks, and only
 * the first completion counts.
 */
package com.xh.arespunc.collection.helper

import android.content.Context
import android.util.Pair

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest
import androidx.work.WorkerParameters

import com.google.common.util.concurrent.ListenableFuture
import com.xh.arespunc.chat.model.ChatMessageModel
import com.xh.arespunc.msgforward.model.MsgForWardListModel
import com.xh.arespunc.share.bean.WebViewJsBean
import com.xh.common.base.XHApplication
import com.xh.common.db.ChatMsg
import com.xh.common.db.Session
import com.xh.common.http.DataCallback
import com.xh.common.util.ContextMessage
import com.xh.common.util.GsonUtil
import com.xh.common.util.ToastUtil
import com.xh.xhcore.common.http.strategy.LogUtils

class NoteMsgSendWorker(var context: Context, var workerParams: WorkerParameters) :
    ListenableWorker(context, workerParams) {

    val TAG = NoteMsgSendWorker::class.java.simpleName

    //多个联系人
    var sessionIds: Array<String> = arrayOf()

    //文本笔记json
    var msgContent = ""

    private val chatMessageModel = ChatMessageModel()


    val msgForWardListModel = MsgForWardListModel()

    //生成消息实体 用于listview插入到界面
    var chatMsgs = mutableListOf<Pair<ChatMsg, Session>>()

    /**
     * Holds ids of sessions whose send succeeded; it is cleared at the start of sendMessage so its
     * size can be compared with chatMsgs.size.
     */
    val successSessionId = mutableListOf<String>()


    companion object {
        /**
         * 启动 Work 发送消息
         */
        fun startSendNoteMsg(sessionIds: Array<String>, msgContent: String) {
            // 传递参数
            val inputData = Data.Builder()
                .putString("msgContent", msgContent)
                .putStringArray("sessionIds", sessionIds)
                .build()

            val workRequest: WorkRequest =
                OneTimeWorkRequest.Builder(NoteMsgSendWorker::class.java)
                    .setInputData(inputData)
                    .build()

            // Uses the application context, so it can be called from any screen; the request sets
            // no constraints.
            WorkManager.getInstance(XHApplication.mContext).enqueue(workRequest)
        }
    }

    override fun startWork(): ListenableFuture<Result> {
        LogUtils.d(TAG, "启动 NoteMsgSendWorker")
        // The block only starts the sends; the returned future completes when a send callback, or
        // the empty case, calls completer.set.
        return CallbackToFutureAdapter.getFuture { completer ->
            sessionIds = this.inputData.getStringArray("sessionIds") ?: arrayOf()
            msgContent = this.inputData.getString("msgContent") ?: ""
            LogUtils.d(TAG, "参数 sessionIds:${sessionIds.joinToString("-")}  msgContent:$msgContent")

            // The payload is parsed and then serialized again, so every message carries the bean's
            // JSON form.
            val bean = GsonUtil.fromJson(WebViewJsBean::class.java, msgContent)
            //生成发送的消息实体【此处sessionId需要从sessionIds中遍历取出】
            //生成消息实体 用于listview插入到界面
            chatMsgs = sessionIds.map { sessionId ->
                chatMessageModel.obtainFileResMsg2(
                    GsonUtil.toJsonStr(bean),
                    sessionId
                ).apply {
                    // Each pending message is posted before sending so an open chat can show it at
                    // once.
                    ContextMessage.sendMsg(
                        "ON_SEND_MSG_BACK",
                        first
                    )
                }
            }.toMutableList()

            //更新消息
            chatMessageModel.updateMsgList(chatMsgs.map { it.first })

            sendMessage(completer)
        }
    }


    /**
     * 逐个发送消息
     */
    private fun sendMessage(completer: CallbackToFutureAdapter.Completer<Result>) {
        successSessionId.clear()
        if (chatMsgs.size != 0) {
            chatMsgs.forEach { pair ->
                chatMessageModel.sendMessage(pair.first,
                    pair.second.id, false, object : DataCallback<Pair<ChatMsg, ChatMsg>>() {
                        override fun onSuccess(chatMsgChatMsgPair: Pair<ChatMsg, ChatMsg>) {
                            ContextMessage.sendMsg(
                                "refreshMissingMsgList",
                                chatMsgChatMsgPair.second
                            )
                            ContextMessage.sendMsg(
                                "msgRefreshSession",
                                chatMsgChatMsgPair.second.session
                            )
                            ContextMessage.sendMsg(
                                "refershNewMsg",
                                chatMsgChatMsgPair.second
                            )

                            // For example, with three sessions the success action is posted only
                            // after the third success; an error adds nothing, so one failure out
                            // of three means it is never posted.
                            successSessionId.add(pair.second.id)

                            //这是为了多个联系人
                            if (successSessionId.size == chatMsgs.size) {
                                //通知全部发送成功
                                ContextMessage.sendMsg(CollectionHelper.SEND_TXT_NOTE_SUCCESS)
                            }

                            LogUtils.d(
                                TAG,
                                "文本笔记文件消息发送成功  chatmsg${pair.first} sessionId${pair.second}"
                            )
                            // A completer accepts only its first value, so with several sessions
                            // the result comes from whichever callback returns first.
                            completer.set(Result.success())
                        }

                        override fun onError(code: Int, msg: String) {
                            super.onError(code, msg)
                            // -1 marks the message as failed; it is saved and posted again so the
                            // list redraws its state.
                            pair.first.sendStatus = -1
                            chatMessageModel.updateMsg(pair.first)
                            ContextMessage.sendMsg(
                                "refershNewMsg",
                                pair.first
                            )
                            ToastUtil.showToastMessage("发送文本笔记失败")
                            LogUtils.d(TAG, "文本笔记文件消息发送失败 $msg")
                            completer.set(Result.failure())
                        }
                    })
            }
        } else {
            LogUtils.d(TAG, "fail chatMsgs.size ${chatMsgs.size}")
            ToastUtil.showToastMessage("发送文本笔记为空")
            // Reached when sessionIds was empty, so no message was built.
            completer.set(Result.failure())
        }
    }

    override fun onStopped() {
        super.onStopped()
    }
}
