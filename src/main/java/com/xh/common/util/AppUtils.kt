/*
 * Helpers for finding installed apps by package name, launching them, and reading another app's
 * version.
 */
package com.xh.common.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import com.xh.arespunc.ui.utils.PermissionUtil
import com.zalnerex.agora.showToastShort

/**
 * app工具
 */
object AppUtils {
    const val letter = "com.xh.letterstu"

    const val Acldtch = "com.xh.acldtch"


    /**
     * Reports installation by whether getApplicationInfo throws NameNotFoundException; other
     * exceptions propagate.
     */
    @JvmStatic
    fun isAppExist(context: Context, packageName: String): Boolean {
        var appExist = false
        try {
            context.packageManager.getApplicationInfo(packageName, 0)
            appExist = true
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return appExist
    }

    /**
     * Tries the custom "<packageName>.launcher" action first and falls back to the package's
     * default launch intent. bundle is only attached on the fallback path; a null bundle becomes
     * an empty Bundle.
     */
    @JvmStatic
    fun launchIntentForPackage(context: Context, packageName: String, bundle: Bundle?) {
        val packageManager: PackageManager = context.packageManager
        //获取所要跳转的应用的入口Action
        val intent = Intent(packageName + ".launcher")
        // Restricting the intent to packageName stops another app with the same action from
        // matching.
        intent.setPackage(packageName)
        // An empty result means the target declares no activity for that action, so the fallback
        // is used.
        val acts = packageManager.queryIntentActivities(intent, 0)
        if (acts.isNotEmpty()) {
            //设置FLAGS
            intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK
                    or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
            context.startActivity(intent)
        } else {
            // When the package is installed but has no launcher intent, nothing is started and no
            // toast is shown.
            if (isAppExist(context, packageName)) {
                val launchIntentForPackage = context.packageManager
                    .getLaunchIntentForPackage(packageName)
                //设置入参
                if (launchIntentForPackage!=null){
                    val bd = bundle ?: Bundle()
                    launchIntentForPackage.putExtras(bd)
                    //跳转
                    context.startActivity(launchIntentForPackage)
                }
            } else {
                "包名对应跳转应用不存在".showToastShort()
            }
        }
    }


    /**
     * packageName only gates the call; the intent has no package set, so the system picks
     * whichever app handles the link.
     */
    fun launchResponseBrowser(context: Context, link: String, packageName: String) {
        if (isAppExist(context, packageName)) {
            val intent = Intent(Intent.ACTION_VIEW)
            val uri = Uri.parse(link)
            intent.data = uri
            context.startActivity(intent)
        } else {
            "包名对应跳转应用不存在".showToastShort()
        }
    }

    /**
     * 小助手
     */
    @JvmStatic
    fun littleHelperVisible(): Boolean {
        // Visibility depends only on the ASSIST permission flag held by PermissionUtil.
        return PermissionUtil.isHasPermission("ASSIST")
    }

    /**
     * Returns 0 when the Acldtch package is not installed.
     */
    @JvmStatic
    fun getAppAcldtchVersionCode(context: Context): Int {
        try {
            val pi = context.packageManager.getPackageInfo(Acldtch, 0)
            return pi.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return 0
    }
}
