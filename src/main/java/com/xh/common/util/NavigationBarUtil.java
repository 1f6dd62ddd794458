/*
 * Adds the hide-navigation and sticky immersive flags to a window's decor view; a null window is
 * ignored.
 */
package com.xh.common.util;

import android.view.View;
import android.view.Window;

/**
 * Hides the system navigation bar of a window; a swipe shows it for a moment.
 */
public class NavigationBarUtil {

    public static void hideBottomNav(Window window) {
        if (window == null) {
            return;
        }
        View decor = window.getDecorView();
        // OR-ing keeps flags already set, such as fullscreen.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
