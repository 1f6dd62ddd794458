package com.xh.xhcore.common.util;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.config.XHAppConfigProxy;

/**
 * Stand-in for the maker's absent library com.xh.xhcore: dp conversion and the app's density
 * config (see DensityConfigBuilder).
 */
public class DensityUtil {

    public static int dp2px(float dp) {
        return (int) (dp * XhBaseApplication.mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void onApplicationConfigChange(Application application) {
        XHAppConfigProxy.getInstance().applyDensity(application.getResources().getDisplayMetrics());
    }

    /**
     * Gives the activity the system's own metrics.
     */
    public static void setDefault(Activity activity) {
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        metrics.density = system.density;
        metrics.scaledDensity = system.scaledDensity;
        metrics.densityDpi = system.densityDpi;
    }
}
