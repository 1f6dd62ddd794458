/*
 * Repeats a Runnable on the main looper: request() runs it at once, and each run schedules the
 * next one PERIOD (10 000 ms) later, until stop() removes every pending message.
 */
package com.xh.arespunc.chat.model

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.xh.xhcore.common.http.strategy.LogUtils

class CheckForwardResTask (val runnable: Runnable) {
    var handler: Handler =  object: Handler(Looper.getMainLooper()){
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            runnable.run()
            sendEmptyMessageDelayed(0, PERIOD)
        }
    }

    fun request(){
        LogUtils.d(TAG, "${runnable.javaClass.simpleName} request")
        // Calling request() twice without stop() starts two chains, so the runnable then runs
        // twice per period.
        handler.sendEmptyMessage(0)
    }

    fun stop(){
        LogUtils.d(TAG, "${runnable.javaClass.simpleName} stop")
        handler.removeCallbacksAndMessages(null)
    }
    companion object{
        const val TAG = "CheckForwardResTask"
        const val PERIOD = 10*1000L
    }
}
