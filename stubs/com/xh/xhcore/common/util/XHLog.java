package com.xh.xhcore.common.util;

import com.xh.xhcore.common.http.strategy.LogUtils;

/**
 * Stand-in for the maker's absent library com.xh.xhcore: logging through LogUtils.
 */
public class XHLog {

    public static void d(String tag, String msg) {
        LogUtils.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        LogUtils.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        LogUtils.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        LogUtils.e(tag, msg);
    }
}
