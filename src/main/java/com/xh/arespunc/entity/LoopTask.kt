/*
 * Repeats a request on the main thread at a fixed period until a count limit is reached or stop is
 * called. request posts the first runnable, and each RequestRunnable runs doRun and schedules its
 * successor. Its DataCallback methods clear isRunning and forward results. All runnables share
 * loopCount, and each compares it with its own taskIndex to tell fresh callbacks from stale ones.
 */
package com.xh.arespunc.entity

import android.os.Handler
import android.os.Looper

import com.xh.common.http.DataCallback
import com.xh.common.util.ContextMessage
import com.xh.xhcore.common.http.strategy.LogUtils

abstract class LoopTask<T>(period: Long = 1000 * 10) {

    open val TAG: String = "LoopTask"
    val handler = Handler(Looper.getMainLooper())
    protected var loopCount = 0L
    protected var loopCountLimit: Long = Long.MAX_VALUE
    /**
     * Delay between runs in milliseconds, 10 seconds by default.
     */
    protected var period = period
    var isStart = false
        private set
    var isRunning = false

    /**
     * Ignored while already started; call stop first to restart with a new limit.
     */
    fun request(loopCountLimit: Long = Long.MAX_VALUE) {
        if (isStart) {
            LogUtils.d(TAG, "illegal call because of current task is start")
            return
        }

        LogUtils.d(TAG, "request loopCountLimit = $loopCountLimit")
        isStart = true
        this.loopCountLimit = loopCountLimit
        handler.post {
            newRunnable(1).run()
        }
    }

    /**
     * 停止循环
     */
    fun stop() {
        handler.removeCallbacksAndMessages(null)
        isStart = false
        isRunning = false
        loopCount = 0
    }

    fun isRequesting() = this.isRunning

    abstract fun newRunnable(taskIndex: Int): RequestRunnable<T>

    abstract inner class RequestRunnable<T>(var taskIndex: Int) : DataCallback<T>(),
        Runnable {
        override fun run() {
            // Ticks while the app is in the background do no work and are not counted, but they
            // still reschedule.
            if (ContextMessage.isAppOnForeground()) {
                isRunning = true
                doRun()
                loopCount++
            }

            if (loopCount < loopCountLimit) {
                // Each follow-up runnable gets the next index so stale callbacks can be told apart
                handler.postDelayed(newRunnable(taskIndex + 1), period)
            } else {
                stop()
            }
        }

        abstract fun doRun()

        override fun onSuccess(t: T) {
            // Delivered only if no later runnable has run. Example: after runnable 1 runs,
            // loopCount is 1 and its result passes; once runnable 2 runs, loopCount is 2 and
            // runnable 1's late result is dropped.
            if (taskIndex >= loopCount) {
                if (isRunning) {
                    isRunning = false
                }
                doOnSuccess(t)
            }
        }

        abstract fun doOnSuccess(t: T)

        override fun onError(code: Int, msg: String?) {
            if (taskIndex >= loopCount && isRunning) {
                isRunning = false
            }
            // Unlike onSuccess, errors are forwarded even from stale runnables.
            doOnError(code, msg)
        }

        abstract fun doOnError(code: Int, msg: String?)
    }
}
