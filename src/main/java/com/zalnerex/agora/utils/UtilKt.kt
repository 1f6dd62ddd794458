/*
 * Adds a click extension that drops repeated taps: a tap on the same view within 1000 ms of its
 * last accepted tap is ignored. Every tap is still reported to SensorsDataAutoTrackHelper.
 */
package com.zalnerex.agora.utils

import android.view.View

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import java.lang.ref.WeakReference

var fastClick: Pair<WeakReference<View>?,Long> = Pair(null, System.nanoTime() / 1000000)

fun <T : View> T.onClick(block: (T) -> Unit) {
    setOnClickListener {
        val currentTime = System.nanoTime() / 1000000
        // Example: after a tap accepted at 5000 ms, a tap at 5600 ms is dropped and the stored
        // time stays 5000, so a tap at 6200 ms runs.
        if (fastClick.first?.get() == it && currentTime - fastClick.second < 1000) {
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            return@setOnClickListener
        }
        fastClick = Pair(WeakReference(it), currentTime)
        block(it as T)
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }
}
