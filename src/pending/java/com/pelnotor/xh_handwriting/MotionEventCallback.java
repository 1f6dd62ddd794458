package com.pelnotor.xh_handwriting;

import android.view.MotionEvent;

/**
 * Receives each touch event the view draws from its own touches.
 */
public interface MotionEventCallback {
    void onTouchEvent(MotionEvent touchEvent);
}
