/*
 * Checks whether a fixed package offers a service for a fixed action, and holds a shared Gson that
 * leaves HTML characters unescaped.
 */
package com.xh.responsenotify

import android.content.Context
import android.content.Intent
import com.google.gson.Gson
import com.google.gson.GsonBuilder

object Util {
    val gson: Gson = GsonBuilder().disableHtmlEscaping().create()

    fun isSupportNewNotify(context: Context): Boolean {
        val intent = Intent()
        intent.action = "com.xh.arespunc.appMessengerService"
        //写死包名
        intent.`package` = "com.xh.arespunc"

        val pckManager = context.packageManager
        val riList = pckManager.queryIntentServices(intent, 0)
        // Elvis binds tighter than >, so a null list becomes -1 and the result is true only when
        // at least one service resolves.
        return riList?.size ?: -1 > 0
    }
}
