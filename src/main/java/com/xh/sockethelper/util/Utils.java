/*
 * Static helpers that read app resources through the application context held in
 * XhBaseApplication.mContext, plus a main-looper Handler for posting work to the UI thread and a
 * check that treats a null or empty collection as empty.
 */
package com.xh.sockethelper.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.xh.xhcore.common.base.XhBaseApplication;

import java.util.Collection;

public class Utils {
    public static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static Context getContext() {
        return XhBaseApplication.mContext;
    }

    public static String getString(int resId) {
        return getContext().getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(getContext(), resId);
    }

    public static boolean isListEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
