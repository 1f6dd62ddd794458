/*
 * Handles the broadcast sent when a micro-class recording finishes. It reads the recording path
 * and duration from the intent, logs them, and relays them as one message through ContextMessage.
 * The receiver unregisters itself on receipt, so each registration handles one broadcast.
 */
package com.xh.arespunc.chat.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.xh.common.util.ContextMessage
import com.xh.xhcore.common.http.strategy.LogUtils

/**
 * 录制完成广播接收器
 *
 */
class MicroClassReceiver : BroadcastReceiver(){
    val TAG = MicroClassReceiver::class.java.simpleName

    companion object {
        val MICRO_CLASS_FINISH_ACTION = "com.xh.arespunc.record_micro_class"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Throws if the intent or its extras are null.
        val bundle = intent!!.extras!!
        val coursePath = bundle.getString("path")
        val fileType = bundle.getString("courseware_type")
        val time = intent.getIntExtra("time", 0) //录制的课件时长
        LogUtils.d(
            TAG,
            "录制的微课 时长:$time coursePath: $coursePath "

        )
        val courseExtraData = bundle.getString("course_extra_data")
        if (bundle.getBoolean("courseware_sticky_broadcast")) {
            context?.removeStickyBroadcast(intent)
        }
        if (context != null) {
            context.unregisterReceiver(this)
        }
        // The payload is the duration, then a comma, then the path: time 95 with path /a/b.mp4
        // gives "95,/a/b.mp4", and a missing path gives "95,null".
        ContextMessage.sendMsg("RECORD_MICRO_CLASS_FINISH",time.toString()+","+coursePath)
    }
}
