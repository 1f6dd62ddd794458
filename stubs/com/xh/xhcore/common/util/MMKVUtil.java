package com.xh.xhcore.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.xh.xhcore.common.base.XhBaseApplication;

/**
 * Stand-in for the maker's absent library com.xh.xhcore: MMKV's native library does not load on
 * the JVM, so each MMKV file path is a SharedPreferences file of its own.
 */
public class MMKVUtil {

    private static SharedPreferences prefs(String path) {
        return XhBaseApplication.mContext.getSharedPreferences(
                "mmkv" + path.replace('/', '_'), Context.MODE_PRIVATE);
    }

    public static void put(String path, String key, Object value) {
        put(prefs(path), key, value);
    }

    static void put(SharedPreferences prefs, String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public static String getString(String path, String key, String defValue) {
        return prefs(path).getString(key, defValue);
    }

    public static int getInt(String path, String key, int defValue) {
        return prefs(path).getInt(key, defValue);
    }

    public static boolean getBoolean(String path, String key, boolean defValue) {
        return prefs(path).getBoolean(key, defValue);
    }

    public static float getFloat(String path, String key, float defValue) {
        return prefs(path).getFloat(key, defValue);
    }

    public static long getLong(String path, String key, long defValue) {
        return prefs(path).getLong(key, defValue);
    }
}
