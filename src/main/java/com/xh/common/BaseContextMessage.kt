/*
 * Tracks whether the app is in the foreground by counting started activities. The counter lives in
 * the companion object, so every callback instance shares one count. A start increments it and a
 * stop decrements it. The other callbacks do nothing here, and subclasses can override them.
 */
package com.xh.common

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Activity lifecycle callbacks that count started activities: the app is in the foreground while
 * at least one activity is started.
 */
open class BaseContextMessage : Application.ActivityLifecycleCallbacks {

    companion object {
        private var startedCount = 0

        fun isAppOnForeground(): Boolean = startedCount > 0
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        startedCount++
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        // Keeps the count from going below zero, so a stop with no matching start can't make it
        // negative.
        if (startedCount > 0) startedCount--
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
