/*
 * Converts dp to pixels and reads screen sizes from the given context's display metrics, falling
 * back to the application context and then Resources.getSystem(). Status bar height comes from the
 * platform's own dimen resource, and makeDropDownMeasureSpec turns a popup's layout size into a
 * measure spec.
 */
package com.xh.common.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.xh.xhcore.common.base.XhBaseApplication;

/**
 * Sizes in pixels, from the app's display metrics (the system's before the app has started).
 */
public class ScreenUtils {

    private static DisplayMetrics metrics(Context context) {
        Context c = context != null ? context : XhBaseApplication.mContext;
        return (c != null ? c.getResources() : Resources.getSystem()).getDisplayMetrics();
    }

    public static int dipToPX(float dip) {
        return dipToPX(null, dip);
    }

    public static int dipToPX(Context context, float dip) {
        // Adding 0.5 before the int cast rounds to nearest for positive sizes: 10 dp at density
        // 2.75 is 27.5 + 0.5, giving 28 px.
        return (int) (dip * metrics(context).density + 0.5f);
    }

    public static int dpToPx(int dp, Resources resources) {
        return (int) (dp * resources.getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is missing, which gives 0 px.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * A measure spec for a popup's content from its width or height setting: WRAP_CONTENT
     * measures unbounded, anything else exactly.
     */
    public static int makeDropDownMeasureSpec(int measureSpec) {
        // UNSPECIFIED makes the size in the spec only a hint, so WRAP_CONTENT lets content take
        // its natural size; a width of 300 gives EXACTLY 300.
        int mode = measureSpec == ViewGroup.LayoutParams.WRAP_CONTENT
                ? View.MeasureSpec.UNSPECIFIED : View.MeasureSpec.EXACTLY;
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(measureSpec), mode);
    }
}
