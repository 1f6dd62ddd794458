/*
 * Each call registers its own receiver with its own date, taken at the moment of the call, and
 * unregisters it when the lifecycle reaches onDestroy.
 */
package com.xh.arespunc.quiz.helper

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import org.joda.time.LocalDate

/** Calls back with (old, new) date when the device date changes, until the lifecycle is destroyed. */
object DateChangeHelper {
    fun onDateChange(context: Context, lifecycle: Lifecycle, onChange: (LocalDate, LocalDate) -> Unit) {
        var date = LocalDate.now()
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) {
                val now = LocalDate.now()
                // Time and timezone changes also arrive here, but onChange fires only when the
                // calendar date has changed. Setting the clock an hour forward within the same day
                // does nothing.
                if (now != date) {
                    val old = date
                    date = now
                    onChange(old, now)
                }
            }
        }
        val filter = IntentFilter(Intent.ACTION_DATE_CHANGED).apply {
            addAction(Intent.ACTION_TIME_CHANGED)
            addAction(Intent.ACTION_TIMEZONE_CHANGED)
        }
        context.registerReceiver(receiver, filter)
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) = context.unregisterReceiver(receiver)
        })
    }
}
