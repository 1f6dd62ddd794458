/*
 * Gathers small device and app queries with a click debounce: the device id comes from ANDROID_ID,
 * version data from PackageManager with a missing package mapped to 0 or "", screen sizes from
 * ScreenUtils, and ids from a random UUID.
 */
package com.xh.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;

import java.util.List;
import java.util.UUID;

public class Util {
    private static final long FAST_CLICK_MS = 1000;
    /**
     * One value shared by every caller, so a click anywhere starts the one-second window for all;
     * isFastClick is synchronized around it.
     */
    private static long lastClickTime;

    /**
     * The device id: the platform's ANDROID_ID.
     */
    @SuppressLint("HardwareIds")
    public static String getIMEI(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static int getScreenWidth(Context context) {
        return ScreenUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return ScreenUtils.getScreenHeight(context);
    }

    public static String getUUID() {
        // Dashes removed: 32 lowercase hex digits.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context, context.getPackageName());
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        return getVersionName(context, context.getPackageName());
    }

    /**
     * "" when the package is not installed.
     */
    public static String getVersionName(Context context, String packageName) {
        PackageInfo info = packageInfo(context, packageName);
        // A null versionName also gives "".
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra data; only NameNotFoundException is caught.
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * True when called again within a second of the last call that returned false.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // Zero means no click yet, and elapsedRealtime ignores wall-clock changes. Clicks at 1000,
        // 1500 and 2100 ms give false, true, false: a click that returns true does not move the
        // window.
        if (lastClickTime != 0 && now - lastClickTime < FAST_CLICK_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static void println(String msg) {
        Log.d("Util", msg);
    }
}
