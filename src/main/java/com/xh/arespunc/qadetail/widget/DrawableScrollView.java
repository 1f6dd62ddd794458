/*
 * A scroll view built on HandScrollView that reports which tool starts each touch and can freeze
 * scrolling. On every intercept check it tells the registered HandScrollViewCallback whether the
 * first pointer is a stylus or not. Stylus events get TAG_PEN and are never intercepted, so
 * children receive the stroke. Other events get TAG_TOUCH and normal handling. Turning on
 * isInterceptTouchEvent through requestInterceptTouchEvent makes onTouchEvent consume events and
 * scrollBy do nothing. Scroll position changes are forwarded to a single registered
 * IScrollChangeObserver.
 */
package com.xh.arespunc.qadetail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.pelnotor.xh_handwriting.HandScrollView;

/**
 * <h1>可绘制的ScrollView</h1>
 */
public class DrawableScrollView extends HandScrollView {
    private static final String TAG = "DrawableScrollView";
    private HandScrollViewCallback callback;
    /**
     * These are the values passed as the first argument of HandScrollViewCallback.back. The second
     * argument is always null in this class.
     */
    public static final int TAG_TOUCH = 0, TAG_PEN = 1;

    public HandScrollViewCallback getCallback() {
        return callback;
    }

    public void setCallback(HandScrollViewCallback callback) {
        this.callback = callback;
    }

    public interface HandScrollViewCallback {
        void back(int tag, Object obj);
    }

    public DrawableScrollView(Context context) {
        super(context);
    }

    public DrawableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DrawableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public interface IScrollChangeObserver {
        void onScrollChange(int scrollX, int scrollY);
    }

    private IScrollChangeObserver scrollRecorder;

    /**
     * Only one observer is held, so a new registration replaces the old one and passing null stops
     * notifications.
     */
    public void registerScrollChangeObserver(IScrollChangeObserver recorder) {
        scrollRecorder = recorder;
    }



    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollRecorder != null) {
            scrollRecorder.onScrollChange(getScrollX(), getScrollY());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Only pointer index 0 is checked, so a stylus that joins a finger gesture as a second
        // pointer is still reported as touch.
        if (event.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS) {
            if (callback != null) {
                callback.back(TAG_PEN, null);
            }
            return false;
        } else {
            if (callback != null) {
                callback.back(TAG_TOUCH, null);
            }
            return super.onInterceptTouchEvent(event);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While the flag is set, every event is reported as consumed without reaching super, so no
        // drag or fling can start from touch.
        return isInterceptTouchEvent || super.onTouchEvent(event);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    public void scrollTo(float x, float y) {
        // Float coordinates are truncated toward zero, so 12.9 becomes 12 and -3.7 becomes -3.
        this.scrollTo((int) x, (int) y);
    }

    /**
     * 是否拦截滚动？
     */
    boolean isInterceptTouchEvent;

    /**
     * 全局拦截加强方法
     *
     * @param disallowIntercept 如果true则消费触摸事件并禁止滚动
     */
    public void requestInterceptTouchEvent(boolean disallowIntercept) {
        isInterceptTouchEvent = disallowIntercept;
    }

    @Override
    public void scrollBy(int x, int y) {
        // Only scrollBy is blocked by the flag, so explicit scrollTo calls still move the view
        // while it is set.
        if (!isInterceptTouchEvent) {
            super.scrollBy(x, y);
        }
    }
}
