/*
 * Returns false from both touch hooks, so the pager never takes or handles a gesture and touches
 * reach the pages. setCurrentItem still changes pages.
 */
package com.xh.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * View pager whose pages change only through code (tabs), never by swiping.
 */
public class UnScrollEnableViewPager extends ViewPager {

    public UnScrollEnableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // False also tells the parent that the gesture was not consumed here.
        return false;
    }
}
