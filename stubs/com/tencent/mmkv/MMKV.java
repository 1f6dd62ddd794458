/*
 * Each defaultMMKV call wraps the same private preferences file, so a string set written through
 * one instance is read back by any other.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import com.xh.xhcore.common.base.XhBaseApplication;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for MMKV (com.tencent:mmkv): its native library does not load on the JVM host; the
 * default store is a SharedPreferences file.
 */
public class MMKV {
    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * Needs no MMKV.initialize call and reads its context from XhBaseApplication.mContext, which
     * must already be set. Real MMKV's defaultMMKV throws IllegalStateException until
     * MMKV.initialize has run.
     */
    public static MMKV defaultMMKV() {
        return new MMKV(XhBaseApplication.mContext.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE));
    }

    public Set<String> decodeStringSet(String key, Set<String> defaultValue) {
        Set<String> set = prefs.getStringSet(key, null);
        return set == null ? defaultValue : new HashSet<>(set);
    }

    public void putStringSet(String key, Set<String> values) {
        prefs.edit().putStringSet(key, values).apply();
    }
}
