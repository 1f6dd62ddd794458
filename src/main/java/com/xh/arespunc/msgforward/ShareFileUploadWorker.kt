/*
 * Uploads a locally shared image or file in the background, then forwards it as a chat message to
 * one or more sessions, and marks those messages failed if any step goes wrong. The companion
 * functions enqueue a one-time work request, either fresh with session ids or as a retry with
 * existing message ids. startWork creates or reloads one ChatMsg per target session into the
 * shared chatMsgs list and starts the upload. The upload callbacks then chain to getResourceId and
 * sendMessage for files, or straight to the forwarding sendMessage for images. Each outcome
 * settles the worker's future through the completer passed along every step.
 */
package com.xh.arespunc.msgforward

import android.content.Context
import android.text.TextUtils
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.google.common.util.concurrent.ListenableFuture
import com.xh.arespunc.bean.ForwardSingleRespBean
import com.xh.arespunc.bean.ImageMsgBean
import com.xh.arespunc.bean.MessagesBean
import com.xh.arespunc.chat.model.ChatMessageModel
import com.xh.arespunc.msgforward.bean.UploadResourceResBean
import com.xh.arespunc.msgforward.model.MsgForWardListModel
import com.xh.arespunc.msgforward.model.UploadResourceModel
import com.xh.arespunc.share.bean.UploadStatus
import com.xh.arespunc.share.bean.WebViewJsBean
import com.xh.common.base.XHApplication
import com.xh.common.constants.UserInfo
import com.xh.common.db.ChatMsg
import com.xh.common.db.Session
import com.xh.common.http.DataCallback
import com.xh.common.util.ContextMessage
import com.xh.common.util.FileUtil
import com.xh.common.util.GsonUtil
import com.xh.common.util.ToastUtil
import com.xh.xhcore.common.http.XHRequestCallBack
import com.xh.xhcore.common.http.strategy.LogUtils
import java.io.File

class ShareFileUploadWorker(var context: Context, var workerParams: WorkerParameters) :
    ListenableWorker(context, workerParams) {
    /**
     * Tag for every log line written by this worker.
     */
    val TAG = ShareFileUploadWorker::class.java.simpleName
    private val chatMessageModel = ChatMessageModel()
    val msgForWardListModel = MsgForWardListModel()
    val uploadResourceModel = UploadResourceModel()

    /**
     * Local path of the file to upload, read from the filePath of whichever bean msgContent is
     * parsed into.
     */
    var uploadPath = ""
    var sessionIds: Array<String> = arrayOf()

    var msgType = ""

    var msgContent = ""
    var isRetry = false
    /**
     * One entry per target session, filled in startWork and then rewritten by the upload, forward
     * and failure callbacks, so every later step works on the same message objects.
     */
    var chatMsgs: MutableList<ChatMsg> = mutableListOf()
    /**
     * Comma-separated message ids, set only by retryUploadAndForward, where each id's part before
     * the first underscore is used as its chat id.
     */
    var chatMsgIds = ""

    companion object {
        /**
         * Fresh send: passes the target session ids, and no message ids, because startWork creates
         * the messages itself.
         */
        fun startUploadAndForward(sessionIds: Array<String>, msgContent: String, msgType: String) {
            val uploadWorkRequest = OneTimeWorkRequest
                .Builder(ShareFileUploadWorker::class.java)
                .setInputData(
                    Data.Builder()
                        .putString("msgContent", msgContent)
                        .putString("msgType", msgType)
                        .putStringArray("sessionIds", sessionIds).build()
                )
                .build()
            WorkManager.getInstance(XHApplication.mContext).enqueue(uploadWorkRequest)
        }

        /**
         * Retry of messages that already exist: no session ids are passed, and isRetry tells
         * startWork to reload the messages and sessions from chatMsgIds instead of creating new
         * ones.
         */
        fun retryUploadAndForward(chatMsgIds: String, msgContent: String, msgType: String) {
            val uploadWorkRequest = OneTimeWorkRequest
                .Builder(ShareFileUploadWorker::class.java)
                .setInputData(
                    Data.Builder()
                        .putString("msgContent", msgContent)
                        .putString("msgType", msgType)
                        .putString("chatMsgIds", chatMsgIds)
                        .putBoolean("isRetry", true)
                        .build()
                )
                .build()
            WorkManager.getInstance(XHApplication.mContext).enqueue(uploadWorkRequest)
        }
    }

    override fun startWork(): ListenableFuture<Result> {
        LogUtils.d(TAG, "启动 ShareFileUploadWorker")
        // The future stays pending after this block returns; it completes only when an upload or
        // forward callback calls set or setCancelled on the completer passed in as it.
        return CallbackToFutureAdapter.getFuture {
            sessionIds = inputData.getStringArray("sessionIds") ?: arrayOf()
            msgType = inputData.getString("msgType") ?: ""
            msgContent = inputData.getString("msgContent") ?: ""
            chatMsgIds = inputData.getString("chatMsgIds") ?: ""
            isRetry = inputData.getBoolean("isRetry", false)

            var sessions: MutableList<Session> = mutableListOf()

            when (msgType) {
                "SINGLE_IMAGE" -> {
                    uploadPath = GsonUtil.fromJson(
                        ImageMsgBean::class.java,
                        msgContent
                    ).filePath

                    // Builds one image message per session id, keeps its session for forwarding,
                    // and broadcasts ON_SEND_MSG_BACK so the new message can appear before the
                    // upload finishes.
                    chatMsgs = sessionIds.map {
                        val pair = chatMessageModel.obtainImageMsg2(msgContent, it)
                        sessions.add(pair.second as Session)
                        ContextMessage.sendMsg("ON_SEND_MSG_BACK", pair.first)
                        pair.first as ChatMsg
                    }.toMutableList()
                    uploadImg(uploadPath, sessions, it)
                }
                "SINGLE_VIDEO" -> {
                }
                "SINGLE_RES" -> {
                    if (isRetry) {
                        uploadPath = GsonUtil.fromJson(
                            UploadStatus::class.java,
                            msgContent
                        ).filePath
                        // For example, chatMsgIds "a_1,b_2" gives the message ids "a_1" and "b_2"
                        // and the chat ids "a" and "b", which getMsgAndSession uses to return the
                        // stored messages and their sessions.
                        val chatMsgIdsList = chatMsgIds.split(",")
                        val chatIds = chatMsgIdsList.map {
                            it.substringBefore("_")
                        }
                        chatMessageModel.getMsgAndSession(
                            chatMsgIdsList,
                            chatIds
                        ).apply {
                            chatMsgs = first
                            sessions = second.toMutableList()
                        }
                        LogUtils.d(TAG, "retry 参数" + " chatMsgIds:$chatMsgIds ")
                    } else {
                        LogUtils.d(
                            TAG,
                            "参数" + " sessionIds:${sessionIds.joinToString("-")} msgType:$msgType" +
                                    " msgContent:$msgContent"
                        )
                        val jsBean = GsonUtil.fromJson(WebViewJsBean::class.java, msgContent)
                        uploadPath = jsBean.filePath

                        // While the messages are being created, msgIds holds the session ids
                        // joined by "-".
                        jsBean.msgIds = sessionIds.joinToString("-")
                        chatMsgs = sessionIds.map {
                            val pair = chatMessageModel.obtainFileResMsg2(
                                GsonUtil.toJsonStr(jsBean),
                                it
                            )

                            sessions.add(pair.second as Session)
                            ContextMessage.sendMsg("ON_SEND_MSG_BACK", pair.first)
                            pair.first as ChatMsg
                        }.toMutableList()
                        val msgIds = arrayListOf<String>().apply {
                            chatMsgs.forEach {
                                add(it.id)
                            }
                        }
                        // Once the messages exist, msgIds is replaced by their own ids joined by
                        // ",". That is the format a later retry splits on, and it is written into
                        // every message and saved together before any upload starts.
                        jsBean.msgIds = msgIds.joinToString(",")
                        chatMsgs.forEach {
                            it.content = GsonUtil.toJsonStr(jsBean)
                        }
                        chatMessageModel.updateMsgList(chatMsgs)
                    }
                    // A missing local file fails all messages at once without trying the upload.
                    if (File(uploadPath).exists()) {
                        FileUtil.upLoad(uploadPath, object : XHRequestCallBack.XHUploadCallBack() {
                            override fun success(p0: Int, filePath: String) {
                                LogUtils.d(TAG, "上传文件路径 filePath：$filePath")
                                if (TextUtils.isEmpty(filePath)) {
                                    updateMsgFail(it)
                                } else {
                                    // The server path alone is not enough to forward a file; it
                                    // must first be registered to get a resource id.
                                    getResourceId(filePath, uploadPath, sessions, it)
                                    // Stopping is checked only here, after a successful upload,
                                    // and cancels the future while the resource request may still
                                    // be running.
                                    if (isStopped) {
                                        it.setCancelled()
                                    }
                                }
                            }

                            override fun onProgress(
                                p0: Int,
                                total: Double,
                                now: Double,
                                p3: String?
                            ) {
                                super.onProgress(p0, total, now, p3)
                                chatMsgs.forEach {
                                    // Percent of bytes sent, cut down to a whole number: for
                                    // example, now 512 of total 2048 gives 25. The same value goes
                                    // to every message, because all of them share one upload.
                                    it.sendProgress = (now / total * 100).toInt()
                                }
                                // The whole list is broadcast so that each session's copy of the
                                // message can show the progress.
                                ContextMessage.sendMsg("FILE_SEND_PROGRESS", chatMsgs)
                            }

                            override fun failed(code: Int, msg: String) {
                                LogUtils.d(TAG, "code = $code, msg = $msg")
                                updateMsgFail(it)
                            }
                        })
                    } else {
                        LogUtils.d(TAG, "本地文件不存在 $uploadPath")
                        ToastUtil.showToastMessage("本地文件不存在")
                        updateMsgFail(it)
                    }
                }

            }
        }
    }

    /**
     * 图片
     */
    fun uploadImg(
        localPath: String,
        sessions: MutableList<Session>,
        completer: CallbackToFutureAdapter.Completer<Result>
    ) {
        FileUtil.upLoad(localPath, object : XHRequestCallBack.XHUploadCallBack() {
            override fun success(p0: Int, filePath: String) {
                LogUtils.d(TAG, "上传文件路径 filePath：$filePath")
                if (TextUtils.isEmpty(filePath)) {
                    updateMsgFail(completer)
                } else {
                    // Every stored message is updated with the same URL, so all sessions point to
                    // the one uploaded copy.
                    chatMsgs.forEach {
                        val imageMsg =
                            GsonUtil.fromJson(ImageMsgBean::class.java, it.content).apply {
                                serverimgUrl = filePath
                            }
                        it.content = GsonUtil.toJsonStr(imageMsg)
                        chatMessageModel.updateMsg(it)
                    }
                    sendMessage(sessions, completer)
                    // Stopping is seen only after the forward request has been started, so
                    // forwarding is not prevented, and the cancelled result can race with the
                    // result that forwarding sets.
                    if (isStopped) {
                        completer.setCancelled()
                    }
                }
            }

            override fun failed(code: Int, msg: String) {
                LogUtils.d(TAG, "code = $code, msg = $msg")
                updateMsgFail(completer)
            }
        })
    }

    /**
     * Registers the uploaded file path, together with its local path, to get a resource id, then
     * hands that id to the file overload of sendMessage; an error here fails all messages.
     */
    private fun getResourceId(
        filePath: String,
        localPath: String,
        sessions: MutableList<Session>,
        completer: CallbackToFutureAdapter.Completer<Result>
    ) {
        uploadResourceModel.uploadResource(
            filePath,
            localPath,
            object : DataCallback<UploadResourceResBean>() {
                override fun onSuccess(t: UploadResourceResBean?) {
                    sendMessage(sessions, t!!.resourceId, completer)
                    LogUtils.d(TAG, "上传文件 获取资源id " + t)
                }

                override fun onError(msg: String?) {
                    LogUtils.d(TAG, "上传文件 获取资源id失败" + msg)
                    updateMsgFail(completer)
                }

            })
    }

    /**
     * 上传资源
     * 覆盖更新后再转发
     */
    private fun sendMessage(
        sessions: MutableList<Session>,
        resourceId: String,
        completer: CallbackToFutureAdapter.Completer<Result>
    ) {
        chatMsgs.forEach {
            val jsBean = GsonUtil.fromJson(WebViewJsBean::class.java, it.content).apply {
                id = resourceId
            }
            it.content = GsonUtil.toJsonStr(jsBean)
            chatMessageModel.updateMsg(it)
        }
        if (chatMsgs.size != 0) {
            sendMessage(sessions, completer)
        } else {
            LogUtils.d(TAG, "fail chatMsgs.size " + chatMsgs.size)
            completer.set(Result.failure())
        }
    }

    /**
     * 转发
     */
    private fun sendMessage(
        sessions: MutableList<Session>,
        completer: CallbackToFutureAdapter.Completer<Result>
    ) {
        val messages = MessagesBean(chatMsgs[0].content, msgType)
        msgForWardListModel.forwardSingleMsgFromThirdPartApp(sessions, messages, chatMsgs,
            UserInfo.getUserId(), object : DataCallback<ForwardSingleRespBean>() {
                override fun onSuccess(forwardSingleRespBean: ForwardSingleRespBean?) {
                    // Only the responses that succeeded are broadcast as forwarded messages. The
                    // work still ends as a success even if some sessions failed, and a null
                    // response also counts as a success.
                    forwardSingleRespBean?.responses?.forEach {
                        if (it.success) {
                            ContextMessage.sendMsg("ADD_FILE_FORWARDMSG", it.message)
                        }
                    }
                    LogUtils.d(TAG, "三方应用分享文件消息成功 $forwardSingleRespBean")
                    completer.set(Result.success())
                }

                // A failed request returns failure without marking the messages failed, unlike
                // updateMsgFail.
                override fun onError(msg: String?) {
                    LogUtils.d(TAG, "三方应用分享文件消息失败 $msg")
                    completer.set(Result.failure())
                }
            })
    }

    /**
     * 分享失败 标记消息发送失败
     */
    private fun updateMsgFail(completer: CallbackToFutureAdapter.Completer<Result>) {
        chatMsgs.forEach {
            it.sendStatus = -1
            chatMessageModel.updateMsg(it)
            ContextMessage.sendMsg("ADD_FILE_FORWARDMSG", it)
        }
        completer.set(Result.failure())
    }

    /**
     * Adds nothing to the default behaviour, so a running upload or request is not cancelled here;
     * stopping is noticed only through isStopped in the upload success callbacks.
     */
    override fun onStopped() {
        super.onStopped()
    }

}
