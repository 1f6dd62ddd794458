/*
 * A scrolling zoom layout that draws its children through an extra scale-and-translate matrix and
 * accepts scroll targets in unscaled coordinates. handlerScroll stores the scaled target, and
 * onLayout reapplies it after layout changes. A freeze flag holds scrolling back until it is
 * lifted. Over-scroll results go to an optional recorder, and a request flag can swallow all touch
 * events and block scrollBy.
 */
package com.xh.player.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class DrawableScrollView extends ZoomLayout implements MineHandWriteView.InterceptTouchHelper {
    private static final String TAG = "DrawableScrollView";
    private float canvasScale = 1.0f;
    private final Matrix matrix = new Matrix();
    // 自定义事件拦截
    boolean disallowInterceptTouchEvent = false;
    /**
     * Last requested scroll in pixels; -1 in lastScrollY means no vertical target is pending.
     */
    private int lastScrollX;
    private int lastScrollY;
    IScrollRecorder scrollRecorder;


    public DrawableScrollView(Context context) {
        super(context);
    }

    public DrawableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void resetMatrix() {
        matrix.reset();
        invalidate();
    }

    @Override
    public void resetImitate() {
        resetMatrix();
        super.resetImitate();
    }

    /**
     * Scales first and then translates, so the offset is not scaled. It does not invalidate, so a
     * redraw must be requested separately.
     */
    public void updateMatrix(float scale, float translateX, float translateY) {
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate(translateX, translateY);
    }


    public float getCanvasScale() {
        return canvasScale;
    }

    /**
     * Zero or negative scales are ignored, and an unchanged scale causes no redraw.
     */
    public void setCanvasScale(float canvasScale) {
        if (this.canvasScale == canvasScale)
            return;
        if (canvasScale <= 0)
            return;

        this.canvasScale = canvasScale;
        invalidate();
    }

    public void setScrollRecorder(IScrollRecorder scrollRecorder) {
        this.scrollRecorder = scrollRecorder;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {

        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // The recorder receives the scroll position as it stands after the superclass has handled
        // the over-scroll.
        if (scrollRecorder != null) {
            onScrollChangeRunnable.run();
        }
    }

    private Runnable onScrollChangeRunnable = new Runnable() {
        @Override
        public void run() {
            scrollRecorder.onScrollChange(getScrollX(), getScrollY());
        }
    };


    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The save and restore keep the matrix from affecting anything drawn after the children.
        canvas.save();
        canvas.concat(matrix);
        super.dispatchDraw(canvas);
        canvas.restore();

    }

    /**
     * Example: with canvasScale 1.5, handlerScroll(40, 100) stores and scrolls to (60, 150). The
     * target is stored even while scrolling is frozen.
     */
    public void handlerScroll(int toX, int toY) {
        int check = (int) (toY * canvasScale);
        lastScrollY = check;
        lastScrollX = (int) (toX * canvasScale);
        scrollTo(lastScrollX, lastScrollY);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Reapplies the stored scroll when a layout change has moved the view away from it.
        if (changed && (lastScrollY != getScrollY() || lastScrollX != getScrollX())) {
            scrollTo(lastScrollX, lastScrollY);
        }
    }

    @Override
    public void scrollTo(int x, int y) {

        if (x == getScrollX() && y == getScrollY())
            return;

        // -1 is the cleared value of lastScrollY, so when onLayout passes it after a replay, no
        // scroll happens.
        if (y == -1)
            return;

        // While frozen, requests are dropped; setFreezeScroll(false) later replays the last
        // vertical target.
        if (isFreezeScroll()) return;

        super.scrollTo(x, y);
    }


    public void setFreezeScroll(boolean freezeScroll) {
        this.freezeScroll = freezeScroll;
        if (!freezeScroll) {
            checkNeedReScroll();
        }
    }

    public boolean isFreezeScroll() {
        return freezeScroll;
    }

    /**
     * After the replay, lastScrollY is set to -1 so the target is applied only once.
     */
    private void checkNeedReScroll() {
        if (lastScrollY != -1) {
            scrollTo(getScrollX(), lastScrollY);
            lastScrollY = -1;
        }

    }

    private boolean freezeScroll = false;


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When set, this layout never takes touches away from its children.
        if (disallowInterceptTouchEvent)
            return false;

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setDisallowInterceptTouchEvent(boolean disallowInterceptTouchEvent) {
        this.disallowInterceptTouchEvent = disallowInterceptTouchEvent;
    }


    public void requestInterceptTouchEvent(boolean isInterceptTouchEvent) {
        this.isInterceptTouchEvent = isInterceptTouchEvent;
    }

    boolean isInterceptTouchEvent;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While set, every touch event is consumed here and the children receive none.
        if (isInterceptTouchEvent) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
    }

    @Override
    public void scrollBy(int x, int y) {
        // scrollBy is ignored for as long as touches are being swallowed.
        if (!isInterceptTouchEvent){
            super.scrollBy(x, y);
        }
    }

    public interface IScrollRecorder {
        void onScrollChange(int x, int y);

    }

}
