package com.pelnotor.xh_handwriting;

import android.view.MotionEvent;

/**
 * Receives the touch events the view draws or erases with (not shape edits or area actions).
 */
public interface MotionEventCallback {
    void onTouchEvent(MotionEvent touchEvent);
}
