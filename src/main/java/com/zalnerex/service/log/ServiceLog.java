/*
 * Passes debug messages straight to Android's Log.d under the given tag.
 */
package com.zalnerex.service.log;

import android.util.Log;

public class ServiceLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
