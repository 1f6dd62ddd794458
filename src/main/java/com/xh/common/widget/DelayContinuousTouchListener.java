/*
 * Swallows gestures that begin within delayTime milliseconds of the last accepted tap; returning
 * true consumes every event of that gesture until the next down re-evaluates.
 */
package com.xh.common.widget;

import android.view.MotionEvent;
import android.view.View;

public class DelayContinuousTouchListener implements View.OnTouchListener {

    public static String TAG = "DelayContinuousTouchListener";

    long lastClickTime = 0;

    /** 是否拦截点击
    * 当位于一个delay的时间内再次点击即拦截点击*/
    boolean interceptClick = false;

    final static int DELAY_TIME = 500;

    private long delayTime = DELAY_TIME;

    public DelayContinuousTouchListener(long delayTime) {
        this.delayTime = delayTime;
    }

    public DelayContinuousTouchListener() {
        this(DELAY_TIME);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        long currentTime = (System.nanoTime() / 1000000);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // With delayTime 500 and the last accepted up at 1000 ms, a down at 1300 gives 300 <
            // 500, so the gesture is intercepted and its up does not move lastClickTime.
            interceptClick = currentTime - lastClickTime < delayTime;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (!interceptClick) {
                lastClickTime = currentTime;
            }
        }
        return interceptClick;
    }

}
