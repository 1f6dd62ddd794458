/*
 * Polls the server's maximum-message check for one session through a main-looper handler and
 * passes each accepted reply to the callback. request starts one chain of runnables. Each run
 * sends a request only while the app is in the foreground, then posts the next run after period.
 * The chain ends when loopCount reaches loopCountLimit, or when stop clears the handler and resets
 * the state.
 */
package com.xh.arespunc.entity

import android.os.Handler
import android.os.Looper
import com.xh.arespunc.chat.model.ChatMessageModel
import com.xh.common.http.DataCallback
import com.xh.common.http.NetworkReqCompact
import com.xh.common.util.ContextMessage
import com.xh.xhcore.common.http.strategy.LogUtils

class CheckMaxMsgTask(
    val sessionId: String,
    val sessionType: String,
    val callback: DataCallback<CheckMsgMax>
) {

    var isRequesting: Boolean = false //true:有请求 没有
        private set
    var isStart: Boolean = false //定时器是否开启
        private set
    private var loopCount: Long = 0L
    val handler: Handler = Handler(Looper.getMainLooper())
    val chatMessageModel: ChatMessageModel = ChatMessageModel()

    private var period: Long = 30 * 1000

    private var loopCountLimit: Long = Long.MAX_VALUE

    /**
     * Ignored while already started, so call stop first to restart with a new limit.
     */
    fun request(loopCountLimit: Long = Long.MAX_VALUE) {
        if (isStart) {
            LogUtils.d(
                "CheckMsgReadStatusTask",
                "illegal call because of current task is start"
            )
        } else {
            LogUtils.d("CheckMsgReadStatusTask", "request loopCountLimit = $loopCountLimit")
            isStart = true
            this.loopCountLimit = loopCountLimit
            handler.post(CheckMaxMsgRunnable(sessionId, 1, callback = callback))
        }

    }


    inner class CheckMaxMsgRunnable(
        val sessionId: String,
        val taskIndex: Int,
        val callback: DataCallback<CheckMsgMax>
    ) : Runnable {
        override fun run() {
            var taskIndex = taskIndex
            if (ContextMessage.isAppOnForeground()) {
                this@CheckMaxMsgTask.isRequesting = true
                NetworkReqCompact.checkMaxMsg(sessionId, sessionType, object :DataCallback<CheckMsgMax>(){
                    override fun onSuccess(t: CheckMsgMax) {
                        // A reply is used only if its runnable's index is at least the count of
                        // requests sent so far. After two requests loopCount is 2, so a late reply
                        // from index 1 is dropped and one from index 2 is used.
                        if (this@CheckMaxMsgRunnable.taskIndex >= this@CheckMaxMsgTask.loopCount) {
                            if (isRequesting) {
                                this@CheckMaxMsgTask.isRequesting = false

                            }
                            // interval is in seconds, so 15 gives 15000 ms for delays posted after
                            // this reply.
                            period = t.interval * 1000L;
                            callback.onSuccess(t)
                        }
                    }
                    override fun onError(code: Int, msg: String?) {
                        super.onError(code, msg)
                        if (this@CheckMaxMsgRunnable.taskIndex >= this@CheckMaxMsgTask.loopCount) {
                            if (isRequesting) {
                                this@CheckMaxMsgTask.isRequesting = false
                            }
                        }
                    }
                })
                loopCount++
                taskIndex++

            }
            // Background runs send nothing and add nothing to loopCount, so the chain keeps
            // rescheduling without using up the limit.
            if (loopCount < loopCountLimit) {
                handler.postDelayed(
                    CheckMaxMsgRunnable(sessionId, taskIndex,callback=callback),
                    period
                )
            } else {
                stop()
            }
        }
    }

    fun stop() {
        handler.removeCallbacksAndMessages(null)
        isStart = false
        isRequesting = false
        loopCount = 0
    }

}
