/*
 * Event payload holding a usage duration plus the app's fixed identifier.
 */
package com.xh.common.util

import com.xh.common.http.RequestUrl

/**
 * App使用时长事件
 */
data class AppUsageTimeEvent(val Duration:Long) {
   val APPID = RequestUrl.APPID
}
