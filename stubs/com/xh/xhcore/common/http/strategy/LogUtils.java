package com.xh.xhcore.common.http.strategy;

import android.util.Log;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the maker's absent library com.xh.xhcore: logging through android.util.Log; tags
 * on the black list are not logged.
 */
public class LogUtils {
    private static final String TAG = "LogUtils";
    private static final Set<String> BLACK_LIST = ConcurrentHashMap.newKeySet();

    public static void addTagBlackList(String tag) {
        BLACK_LIST.add(tag);
    }

    private static boolean on(String tag) {
        return tag != null && !BLACK_LIST.contains(tag);
    }

    public static void v(String tag, String msg) {
        if (on(tag)) Log.v(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (on(tag)) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (on(tag)) Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (on(tag)) Log.w(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (on(tag)) Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (on(tag)) Log.e(tag, String.valueOf(msg), tr);
    }

    public static String getStackTraceString(Throwable tr) {
        return Log.getStackTraceString(tr);
    }
}
