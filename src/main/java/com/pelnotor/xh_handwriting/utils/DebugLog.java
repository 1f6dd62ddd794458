/*
 * Forwards to android.util.Log only when DEBUG is set; DEBUG is read once from
 * HandWritingViewHelper when this class is initialised. Null messages are passed on as empty
 * strings.
 */
package com.pelnotor.xh_handwriting.utils;

import android.util.Log;

import com.pelnotor.xh_handwriting.HandWritingViewHelper;

public class DebugLog {

    private static boolean DEBUG = HandWritingViewHelper.DEBUG;

    public static void i(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag, checkNullLog(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, checkNullLog(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, checkNullLog(msg));

        }
    }

    public static void v(String tag, String msg) {
        if (DEBUG) {
            Log.v(tag, checkNullLog(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (DEBUG) {
            Log.w(tag, checkNullLog(msg));
        }
    }

    private static String checkNullLog(String msg) {
        if (msg == null) {
            msg = "";
        }
        return msg;
    }

}
