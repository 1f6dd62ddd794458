/*
 * Resolves the display name of the app that sent an Intent. getAppName first reads a package name
 * from the intent's extras through SendMessageToXH.Req. If that name is empty, it falls back to
 * the top activity's mReferrer field, read by reflection, and then hands the package name to
 * LauncherActivity for the name lookup.
 */
package com.xh.common.util

import android.content.Intent
import android.text.TextUtils
import com.xh.arespunc.launcher.view.LauncherActivity
import com.xh.common.base.XHApplication
import com.zalnerex.open.msg.SendMessageToXH

/**
 * Describe 包名工具
 */
object PackageNameUtil {
    /**
     * 获取来源应用名称
     */
    fun getAppName(intent: Intent): String {
        var appName: String? = ""
        val extras = intent.extras
        if (null != extras) {
            val req = SendMessageToXH.Req()
            req.fromBundle(extras)
            appName = req.packageName
        }
        // The fallback also runs when extras exist but carry no package name.
        if (TextUtils.isEmpty(appName)) {
            appName =  reflectGetReferrer()
        }
        return LauncherActivity.getApplicationNameByPackageName(
            XHApplication.mContext,
            appName
        )
    }

    /**
     * 获取referrer
     */
    private fun reflectGetReferrer(): String {
        try {
            // mReferrer is a declared field of android.app.Activity that is read by reflection.
            // Any of the three caught exceptions ends in the empty-string return at the bottom.
            val Activity = Class.forName("android.app.Activity")
            val mReferrer = Activity.getDeclaredField("mReferrer")
            mReferrer.isAccessible = true //防止出现排除IllegalAccessException异常
            // A null top activity or a null field value yields an empty string.
            val topActivity = ContextMessage.getTopActivity() ?: return ""
            return mReferrer[topActivity] as? String ?: ""
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }
        return ""
    }
}
