package com.xh.lib.camera.util;

import android.os.SystemClock;
import android.widget.Toast;

import com.xh.xhcore.common.base.XhBaseApplication;

/**
 * 防止快速重复点击
 */
public class OnClickHelper {
    private static final int DEFAULT_INTERVAL = 500;
    private static long lastClickTime = Long.MIN_VALUE / 2;

    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(DEFAULT_INTERVAL);
    }

    private static boolean isFastDoubleClick(int interval) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isFastDoubleClickShowTips() {
        return isFastDoubleClickShowTips(DEFAULT_INTERVAL);
    }

    public static boolean isFastDoubleClickShowTips(int interval) {
        boolean fast = isFastDoubleClick(interval);
        if (fast && XhBaseApplication.mContext != null) {
            Toast.makeText(XhBaseApplication.mContext, "点击过快，请稍后再试", Toast.LENGTH_SHORT).show();
        }
        return fast;
    }
}
