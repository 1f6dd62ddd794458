package com.xh.player.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 课件上的“我的笔迹”层：书写时请求外层不拦截触摸；暂停时可补上未抬起的笔
 */
public class MineHandWriteView extends MakerHandWritingView {

    public interface InterceptTouchHelper {
        void setDisallowInterceptTouchEvent(boolean disallowInterceptTouchEvent);
    }

    private InterceptTouchHelper interceptTouchHelper;
    private boolean strokeOpen;
    private float lastX;
    private float lastY;

    public MineHandWriteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterceptTouchHelper(InterceptTouchHelper interceptTouchHelper) {
        this.interceptTouchHelper = interceptTouchHelper;
    }

    @Override
    public boolean pourIntoTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        strokeOpen = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
        lastX = event.getX();
        lastY = event.getY();
        return super.pourIntoTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (interceptTouchHelper != null) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                interceptTouchHelper.setDisallowInterceptTouchEvent(true);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                interceptTouchHelper.setDisallowInterceptTouchEvent(false);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 有未抬起的一笔时在最后位置抬笔
     */
    public void resetMouseAction() {
        if (!strokeOpen) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, lastX, lastY, 0);
        pourIntoTouchEvent(up);
        up.recycle();
    }
}
