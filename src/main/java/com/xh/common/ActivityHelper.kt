/*
 * One list shared by the whole process; callers change it directly through this object.
 */
package com.xh.common

import android.app.Activity

/**
 * Live activities in creation order; ContextMessage adds and removes them.
 */
object ActivityHelper {
    val activityList: MutableList<Activity> = mutableListOf()
}
