// Stand-in for the lzy ImagePicker fork (com.lzy.imagepicker, not served here): colours an activity's status bar.
package com.lzy.imagepicker.view;

import android.app.Activity;

public class SystemBarTintManager {
    private final Activity activity;

    public SystemBarTintManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Sets the window's status bar colour directly, with no tint view and no
     * setStatusBarTintEnabled(true) needed first. The real SystemBarTintManager instead paints a
     * view it places under the status bar, and only shows it once tinting is enabled.
     */
    public void setStatusBarTintColor(int color) {
        activity.getWindow().setStatusBarColor(color);
    }
}
