/*
 * showShort and showLong only pick the duration and meet in showToast. When called off the main
 * thread, showToast re-posts itself to the main looper and builds the toast only there.
 */
package com.xh.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Stand-in for the maker's absent library com.xh.view: toasts on Android's Toast, shown on the
 * main thread whichever thread asks.
 */
public class ToastUtil {

    public static void showShort(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_LONG);
    }

    public static void showToast(Context context, String msg, int duration) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> showToast(context, msg, duration));
            return;
        }
        Toast.makeText(context, msg, duration).show();
    }
}
