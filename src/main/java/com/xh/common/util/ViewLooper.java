/*
 * Reports each child to the callback before descending into it, so a parent is always seen before
 * its children; the group passed in is not reported, and a null group does nothing.
 */
package com.xh.common.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * Walks a view tree depth first, handing every descendant of the group to the callback.
 */
public class ViewLooper {

    public interface Callback {
        void onView(View view);
    }

    public static void loopChildren(ViewGroup group, Callback callback) {
        if (group == null) {
            return;
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            callback.onView(child);
            if (child instanceof ViewGroup) {
                loopChildren((ViewGroup) child, callback);
            }
        }
    }
}
