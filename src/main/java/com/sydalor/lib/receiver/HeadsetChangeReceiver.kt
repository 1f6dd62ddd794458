/*
 * Base broadcast receiver that reads the integer "state" extra and hands the intent to subclass
 * callbacks: a state of 0 calls onDisconnect and a state of 1 calls onConnect.
 */
package com.sydalor.lib.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.xh.xhcore.common.http.strategy.LogUtils

abstract class HeadsetChangeReceiver : BroadcastReceiver() {
    companion object {
        const val STATE = "state"
    }

    override fun onReceive(context: Context, intent: Intent) {
        LogUtils.d("headset", "onReceive")
        // Intents without the state extra are ignored, and a state value other than 0 or 1
        // triggers neither callback.
        if (intent.hasExtra(STATE)) {
            val state = intent.getIntExtra(STATE, 0)
            LogUtils.d("headset", "state $state")
            if (intent.getIntExtra(STATE, 0) == 0) {
                onDisconnect(intent)
            } else if (intent.getIntExtra(STATE, 0) == 1) {
                onConnect(intent)
            }
        }
    }

    /**
     * 连接
     */
    abstract fun onConnect(intent: Intent)

    /**
     * 断开
     */
    abstract fun onDisconnect(intent: Intent)
}
