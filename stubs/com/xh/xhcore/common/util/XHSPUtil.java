package com.xh.xhcore.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.xh.xhcore.common.base.XhBaseApplication;

/**
 * Stand-in for the maker's absent library com.xh.xhcore: one SharedPreferences file.
 */
public class XHSPUtil {

    private static SharedPreferences prefs() {
        return XhBaseApplication.mContext.getSharedPreferences("xh_sp", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public static void put(String key, Object value) {
        MMKVUtil.put(prefs(), key, value);
    }
}
