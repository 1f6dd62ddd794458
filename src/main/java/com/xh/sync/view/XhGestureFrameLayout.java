/*
 * Feeds every touch to a ScaleGestureDetector and scales itself about the pinch focus, clamped
 * between 1 and 4. Events with more than one finger are taken from the children, so they never see
 * a pinch, while single touches pass through. setPageScale applies a zoom without calling the
 * listener, so a zoom received from the other side is not reported back.
 */
package com.xh.sync.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

/**
 * Frame that zooms, between 1 and 4 times, under a two-finger pinch, and reports each new zoom.
 */
public class XhGestureFrameLayout extends FrameLayout {
    public interface OnPageScaleListener {
        void onPageScale(float scale, float pivotX, float pivotY);
    }

    private OnPageScaleListener mListener;
    private final ScaleGestureDetector mDetector;

    public XhGestureFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The new scale is the current one times the step factor, then clamped: 3.5 times
                // 1.2 gives 4.2, which is kept at 4. The listener gets the clamped value read back
                // from the view.
                setPageScale(getScaleX() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                if (mListener != null) mListener.onPageScale(getScaleX(), getPivotX(), getPivotY());
                return true;
            }
        });
    }

    public void setOnPageScaleListener(OnPageScaleListener listener) {
        mListener = listener;
    }

    public void setPageScale(float scale, float pivotX, float pivotY) {
        scale = Math.max(1, Math.min(4, scale));
        setPivotX(pivotX);
        setPivotY(pivotY);
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return ev.getPointerCount() > 1 || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDetector.onTouchEvent(event);
        return event.getPointerCount() > 1 || super.onTouchEvent(event);
    }
}
