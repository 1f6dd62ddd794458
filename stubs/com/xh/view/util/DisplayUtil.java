package com.xh.view.util;

import android.content.Context;

/**
 * Stand-in for the maker's absent library com.xh.view: pixel to dp conversion on the display
 * density.
 */
public class DisplayUtil {

    public static int px2dp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
