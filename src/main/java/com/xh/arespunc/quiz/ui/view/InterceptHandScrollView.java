/*
 * A HandScrollView that tracks pinch zoom itself and stops taking touches from its children while
 * a pinch is in progress or the zoom is above 1. dispatchTouchEvent feeds every event to the
 * ScaleGestureDetector first, so isScaling and the accumulated scale are updated before the
 * intercept decision is made.
 */
package com.xh.arespunc.quiz.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.xh.xhcore.common.http.strategy.LogUtils;
import com.pelnotor.xh_handwriting.HandScrollView;

/**
 * @class com.xh.arespunc.quiz.ui.view.InterceptHandScrollView
 */
class InterceptHandScrollView extends HandScrollView {

    private static final String TAG = "InterceptHandScrollView";

    public InterceptHandScrollView(Context context) {
        this(context, null);
    }

    public InterceptHandScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InterceptHandScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean isScaling = false;
    private float scale = 1f;
    private ScaleGestureDetector mScaleGestureDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            isScaling = true;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            LogUtils.i(TAG, "focusX = " + detector.getFocusX() + ", focusY = " + detector.getFocusY() + ",scale = " + detector.getScaleFactor());
            // Scale factors multiply and are clamped to the range 1 to 5. For example, 1.0 × 1.2 ×
            // 1.5 = 1.8, while pinching in from 1.2 by 0.5 gives 0.6, which is raised back to 1.
            scale *= detector.getScaleFactor();
            if(scale < 1){
                scale = 1;
            } else if(scale > 5){
                scale = 5;
            }
            LogUtils.i(TAG, "current scale = " + scale);
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            isScaling = false;
        }
    });



    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int toolType = e.getToolType(0);
        // 缩放中或处于缩放区间内时不拦截
        if(!isScaling && !(1 < scale && scale <= 5)){
            return super.onInterceptTouchEvent(e);
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees each event before interception and child dispatch, so the scale state
        // is current when onInterceptTouchEvent reads it.
        mScaleGestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }


}
