/*
 * A relative layout whose onInterceptTouchEvent returns a flag set from outside, so while the flag
 * is true it takes touch events away from its children.
 */
package com.xh.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class InterceptorRelativeLayout extends RelativeLayout {

    /**
     * False by default, so children get events normally. Once interception returns true during a
     * gesture, the children receive a cancel and the rest of that gesture goes to this layout.
     */
    private boolean mIsInterceptor = false;

    public InterceptorRelativeLayout(Context context) {
        super(context);
    }

    public InterceptorRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptorRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIsInterceptor(boolean isInterceptor){
        mIsInterceptor = isInterceptor;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mIsInterceptor;
    }
}
