/*
 * Wraps ViewPager's interception in a catch. When it throws IllegalArgumentException, the event is
 * not intercepted and goes on to the page.
 */
package com.xh.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * View pager for zoomable photos: a multi-touch gesture that the pager cannot track (the photo
 * view's pinch) is left to the page instead of crashing.
 */
public class PhotoViewPager extends ViewPager {

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // False leaves the gesture with the child, so the pager does not swipe on this event.
            return false;
        }
    }
}
