/*
 * A frame that takes touch events away from its children, except stylus events while editing is
 * enabled, which are passed through. Editing stays off until setHWEditable(true) is called.
 */
package com.xh.arespunc.quiz.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * @class com.xh.arespunc.quiz.ui.view.HandWritingViewContainer
 */
public class HandWritingViewContainer extends FrameLayout{

    public HandWritingViewContainer(Context context) {
        super(context);
    }

    public HandWritingViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HandWritingViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean editable = false;

    public void setHWEditable(boolean editable){
        this.editable = editable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only pointer 0's tool type is checked. Finger events are always intercepted, and with
        // editing off even the stylus never reaches the children.
        if(editable && ev.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS){
            return false;
        }
        return true;
    }

}
