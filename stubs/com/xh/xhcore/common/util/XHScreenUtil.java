package com.xh.xhcore.common.util;

import com.xh.xhcore.common.base.XhBaseApplication;

/**
 * Stand-in for the maker's absent library com.xh.xhcore: screen size in pixels.
 */
public class XHScreenUtil {

    public static int getScreenWidth() {
        return XhBaseApplication.mContext.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return XhBaseApplication.mContext.getResources().getDisplayMetrics().heightPixels;
    }
}
