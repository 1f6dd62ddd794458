/*
 * Forwards info and debug messages unchanged to android.util.Log with the given tag.
 */
package com.xh.logutils;

public class Log {

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
