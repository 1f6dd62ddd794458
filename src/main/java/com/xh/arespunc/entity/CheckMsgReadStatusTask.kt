/*
 * Polls the server, on the main looper, for the read status of unread single-audio messages in one
 * session. Messages are queued with addVoiceMsgId, and request then posts a runnable. While the
 * app is in the foreground, that runnable sends the queued list and reposts itself every period
 * until loopCountLimit sending runs finish or stop is called. A reply is forwarded only when it
 * raises the session's cached max read id or lists read ids. Then the max is cached in a companion
 * map shared by all tasks and persisted on the DB executor, and the read messages are dequeued and
 * marked read in the database.
 */
package com.xh.arespunc.entity

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.xh.arespunc.chat.model.ChatMessageModel
import com.xh.arespunc.ui.global.AppExecutors
import com.xh.common.db.ChatMsg
import com.xh.common.http.DataCallback
import com.xh.common.http.NetworkReqCompact
import com.xh.common.util.ContextMessage
import com.xh.xhcore.common.http.strategy.LogUtils

/**
 * @description: 检查语音消息已读的任务，以10秒时间间隔检查未读语音消息的已读状态
 */
class CheckMsgReadStatusTask(val sessionId: String, var _sessionType:String?, val callback: DataCallback<CheckMsgReadStatus>) {

    companion object {
        const val TAG = "CheckMsgReadStatusTask"
        /**
         * Keyed "sessionId_sessionType" and written both from the DB executor and from onSuccess;
         * onSuccess compares new replies against these entries.
         */
        val sessionMaxReadMap:MutableMap<String, Long> = mutableMapOf()
        val sessionChatMsgReadDaoHelper = SessionChatMsgReadDaoHelper()
        /**
         * Loads asynchronously; if no entry exists yet when a reply arrives, that reply skips the
         * comparison and is forwarded.
         */
        fun loadSessionChatMsgRead(sessionId: String, sessionType: String?){
            AppExecutors.ExecutorDB.execute {
                // 读取db
                if(!TextUtils.isEmpty(sessionId) && !TextUtils.isEmpty(sessionType)) {
                    val sessionChatMsgRead = sessionChatMsgReadDaoHelper.getSessionChatMsgRead(sessionId, sessionType!!)
                    sessionChatMsgRead?.let {
                        sessionMaxReadMap.put("${sessionId}_$sessionType", it.maxReadMsgId)
                    }
                }else{
                    LogUtils.d(TAG, "sessionId is $sessionId, sessionType is $sessionType")
                }
            }
        }
    }

    /**
     * A null or empty _sessionType falls back to "SINGLE"; the resolved value is used in every key
     * and request.
     */
    var sessionType: String = if(TextUtils.isEmpty(_sessionType)) "SINGLE" else _sessionType!!
    val chatMessageModel = ChatMessageModel()
    val handler = Handler(Looper.getMainLooper())
    private var period = 10000L
    private var loopCountLimit = Long.MAX_VALUE
    /**
     * Keyed "sessionId_sessionType_msgId", so adding the same message twice overwrites the earlier
     * entry.
     */
    private val voiceMsgMap = mutableMapOf<String, VoiceMsg>()
    var isRequesting = false
        private set
    var isStart = false
        private set
    /**
     * Counts runs that sent a request; replies are handled only while their taskIndex is not below
     * it.
     */
    private var loopCount = 0L
    private var maxReadMsgId:Long = 0

    // 增加 msg id(语音消息)
    fun addVoiceMsgId(chatMsg: List<ChatMsg>){
        chatMsg.forEach {
            // Only unread "SINGLE_AUDIO" messages with a positive id are queued.
            if(!it.read && it.msgId > 0 && "SINGLE_AUDIO".equals(it.type)){
                voiceMsgMap["${sessionId}_${sessionType}_${it.msgId}"] = VoiceMsg(it.msgId, it.createdTime)
            }
        }
    }

    // 移除 msg id（语音消息）
    fun removeVoiceMsg(vararg msgIds: Long){
        msgIds.forEach {
            voiceMsgMap.remove("${sessionId}_${sessionType}_$it")
        }
    }

    // 10s检查一次已读
    fun request(loopCountLimit: Long = Long.MAX_VALUE) {
        // A second request while running is ignored, so call stop before restarting with another
        // limit.
        if(isStart){
            LogUtils.d(TAG, "illegal call because of current task is start")
            return
        }
        LogUtils.d(TAG, "request loopCountLimit = $loopCountLimit")
        isStart = true
        this.loopCountLimit = loopCountLimit
        // The first run is posted at once with taskIndex 1, which is loopCount 0 plus one.
        handler.post(CheckMsgReadStatusRunnable(sessionId, 1, callback))
    }

    fun stop(){
        // Pending runnables are dropped, but a reply already in flight still arrives, and with
        // loopCount reset to 0 it passes the taskIndex check.
        handler.removeCallbacksAndMessages(null)
        isStart = false
        isRequesting = false
        loopCount = 0
    }

    fun maxReadMsgId():Long{
        return maxReadMsgId
    }

    inner class CheckMsgReadStatusRunnable(val sessionId: String, val taskIndex: Int, val callback: DataCallback<CheckMsgReadStatus>) : Runnable{
        override fun run() {
            var tix = taskIndex

            // In the background nothing is sent and neither counter advances, yet the runnable
            // still reposts, so polling resumes in the foreground.
            if(ContextMessage.isAppOnForeground()) {
                val list = arrayListOf<VoiceMsg>()
                for (voiceMsg in voiceMsgMap) {
                    list.add(voiceMsg.value)
                }
                val checkMsgReadStatusReqBean = CheckMsgReadStatusReqBean(list)
                LogUtils.d(TAG, "checkMsgReadStatusReqBean = $checkMsgReadStatusReqBean")
                isRequesting = true
                NetworkReqCompact.checkMsgStatus(sessionId, sessionType, checkMsgReadStatusReqBean, object : DataCallback<CheckMsgReadStatus>() {
                    override fun onSuccess(t: CheckMsgReadStatus?) {
                        // Example: run 1 sends and loopCount becomes 1; if run 2 sends before run
                        // 1's reply arrives, loopCount is 2 and run 1's reply (1 < 2) is ignored.
                        if (taskIndex >= loopCount) {
                            if(isRequesting) {
                                isRequesting = false
                            }
                            // 如果此次的已读消息id 不大于 旧的已读消息id 且没有新的已读消息，则不继续执行
                            if (t != null) {
                                maxReadMsgId = t.lastReadMsgId
                                val oldReadMsgId = sessionMaxReadMap["${sessionId}_$sessionType"]
                                oldReadMsgId?.let {
                                    // Returning here skips forwarding, persistence and cleanup
                                    // when nothing new was read.
                                    if (oldReadMsgId >= maxReadMsgId && t.readMsgIds.isEmpty()) {
                                        return
                                    }
                                }
                                // 保存最大已读消息id
                                sessionMaxReadMap["${sessionId}_$sessionType"] = maxReadMsgId
                                callback.onSuccess(t)
                                AppExecutors.ExecutorDB.execute {
                                    sessionChatMsgReadDaoHelper.updateSessionChatMsgRead(sessionId, sessionType, maxReadMsgId)
                                }
                                // 移除已读
                                removeVoiceMsg(*t.readMsgIds.toLongArray())
                                AppExecutors.ExecutorAsync.execute {
                                    // Messages are loaded on the async executor, then written back
                                    // on the DB executor.
                                    val list = chatMessageModel.chatMsgHelper.loadChatMsgListByIds(sessionId, t.readMsgIds)
                                    list.forEach {
                                        it.read = true
                                    }
                                    AppExecutors.ExecutorDB.execute {
                                        chatMessageModel.chatMsgHelper.updateList(list)
                                    }
                                }
                            }
                        }
                    }

                    override fun onError(code: Int, msg: String?) {
                        super.onError(code, msg)
                        if (taskIndex >= loopCount) {
                            if (isRequesting) {
                                isRequesting = false
                            }
                        }
                        if (code == 400102) {
                            // stop also clears the counters and flags, so request can start
                            // polling again.
                            stop()
                        }
                    }
                })
                // After this increment loopCount equals tix + 1, which is the next run's
                // taskIndex; that pairing is what the reply check relies on.
                loopCount++
                tix++
            }
            // 继续任务
            if(loopCount < loopCountLimit){
                handler.postDelayed(CheckMsgReadStatusRunnable(sessionId, tix , callback), period)
            }else {
                stop()
            }
        }

    }
}
