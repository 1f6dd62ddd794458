/*
 * Schedules a single PendingIntent to fire at a wall-clock time through AlarmManager, choosing the
 * strictest exact-alarm call the running Android version offers. RTC_WAKEUP means nextWakeupTime
 * is in epoch milliseconds and the device is woken to deliver it.
 */
package com.xh.common.util

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import com.xh.xhcore.common.http.strategy.LogUtils

/**
 * <pre>
 *     desc   :  唤醒延时锁屏，完成任务
 * </pre>
 */
object AlarmHelper {

    private const val TAG = "AlarmHelper"



    /**
     * Each call replaces nothing by itself; whether a prior alarm is overwritten depends on the
     * PendingIntent matching rules of AlarmManager.
     */
    fun wakeup(context: Context?, nextWakeupTime: Long, pendingIntent: PendingIntent) {
        LogUtils.d(TAG, "wakeup")
        // A null context makes the safe call yield null, so no alarm is set and only the log line
        // below runs.
        val alarmManager = context?.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        if (alarmManager != null) {
            // setExactAndAllowWhileIdle still fires during Doze. Below API 23 the next branches
            // fall back to setExact, and then to set, which the system may batch on older
            // versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 6及以上
                alarmManager.setExactAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        nextWakeupTime,
                        pendingIntent
                )
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { //4.4-5.1
                    alarmManager.setExact(
                            AlarmManager.RTC_WAKEUP,
                            nextWakeupTime,
                            pendingIntent
                    ) //系统等于或高于4.4时要另外设置
                } else { //4.4以下
                    alarmManager.set(
                            AlarmManager.RTC_WAKEUP,
                            nextWakeupTime,
                            pendingIntent
                    )
                }
            }
        } else {
            // Reached when context is null or the service lookup returns null.
            LogUtils.d(
                    "VoiceCallSignalingHelper",
                    "PushAlarmReceiver wakeup ALARM_SERVICE is null"
            )
        }
    }
}
