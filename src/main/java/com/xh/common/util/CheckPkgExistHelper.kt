/*
 * Tells whether the cwpmaker package is installed, returning false for a null context or any
 * lookup failure.
 */
package com.xh.common.util

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

object CheckPkgExistHelper {

    //判断包名是否存在
    fun isCwpMakerAppInstalled(context: Context?): Boolean {
        var packageInfo: PackageInfo? = null
        try {
            // A null context or packageManager leaves packageInfo null, giving false without an
            // exception.
            packageInfo = context?.packageManager?.getPackageInfo(
                "com.zalnerex.cwpmaker",
                PackageManager.GET_META_DATA
            )
            return packageInfo != null
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }
}
