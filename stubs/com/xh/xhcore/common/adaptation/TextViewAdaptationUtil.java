package com.xh.xhcore.common.adaptation;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Typeface;

import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.config.XHAppConfigProxy;

/**
 * Stand-in for the maker's absent library com.xh.xhcore: text adaptation. The device's full font
 * and its note-version flag are not available here: the default typeface is used and the flag is
 * false.
 */
public class TextViewAdaptationUtil {

    /**
     * The app's density relative to the system's.
     */
    public static float getAdaptationRadio() {
        return XhBaseApplication.mContext.getResources().getDisplayMetrics().density
                / Resources.getSystem().getDisplayMetrics().density;
    }

    public static Typeface getFullTypeface() {
        return Typeface.DEFAULT;
    }

    public static boolean isNoteCreatedNewVersion() {
        return false;
    }

    public static void onActivityCreate(Activity activity) {
        XHAppConfigProxy.getInstance().applyDensity(activity.getResources().getDisplayMetrics());
    }
}
