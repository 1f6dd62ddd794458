/*
 * A container that zooms with a pinch and scrolls with a drag. Touches with two or more pointers
 * are intercepted and go to the scale detector, which zooms all children about the pinch focus
 * through zoomTo. Single-pointer gestures reach onTouchEvent only when the child does not consume
 * them; the gesture detector then scrolls the layout within bounds set by the first child's scaled
 * edges. Listeners hear each zoom and each scroll step, and currentZoom, centerX and centerY keep
 * the last zoom for callers to read.
 */
package com.xh.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 双指缩放（子 View 以焦点为中心缩放）、拖动滚动的容器；单指事件先交给子 View
 */
public class ZoomLayout extends FrameLayout {

    public abstract static class SimpleZoomLayoutGestureListener {
        public void onScale(float scale, float centerX, float centerY) {
        }

        public void processScroll(int deltaX, int deltaY) {
        }
    }

    private static final float MAX_ZOOM = 3f;

    private final List<SimpleZoomLayoutGestureListener> listeners = new ArrayList<>();
    private ScaleGestureDetector scaleGestureDetector;
    private GestureDetector gestureDetector;
    private float currentZoom = 1f;
    private float centerX;
    private float centerY;

    public ZoomLayout(Context context) {
        this(context, null);
    }

    public ZoomLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Adding the scroll turns the focus from view coordinates into content coordinates
                // for the pivot; the factor multiplies the current zoom, so 1.5 times 1.2 gives
                // 1.8.
                zoomTo(currentZoom * detector.getScaleFactor(), detector.getFocusX() + getScrollX(), detector.getFocusY() + getScrollY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Returns false while a pinch is running, so two-finger motion does not scroll as
                // well.
                if (scaleGestureDetector.isInProgress()) {
                    return false;
                }
                View child = getChildAt(0);
                if (child != null) {
                    // The child is scaled about its pivot, so its scaled edges can lie on either
                    // side of the unscaled ones; the scroll stays between them.
                    float left = child.getLeft() + child.getPivotX() * (1 - currentZoom);
                    float top = child.getTop() + child.getPivotY() * (1 - currentZoom);
                    // Take a child at 0 with width 1000, pivot 500 and zoom 2 in a layout 1000
                    // wide: left is -500 and right is 1500, so scrollX stays between -500 and 500.
                    int minX = (int) Math.min(0, left), minY = (int) Math.min(0, top);
                    int maxX = Math.max(0, (int) (left + child.getWidth() * currentZoom) - getWidth());
                    int maxY = Math.max(0, (int) (top + child.getHeight() * currentZoom) - getHeight());
                    scrollTo(Math.max(minX, Math.min(maxX, getScrollX() + (int) distanceX)),
                            Math.max(minY, Math.min(maxY, getScrollY() + (int) distanceY)));
                }
                for (SimpleZoomLayoutGestureListener listener : listeners) {
                    // Listeners get the raw distance even when the scroll was clamped.
                    listener.processScroll((int) distanceX, (int) distanceY);
                }
                return true;
            }
        });
    }

    public void addOnGestureListener(SimpleZoomLayoutGestureListener listener) {
        listeners.add(listener);
    }

    public float getCurrentZoom() {
        return currentZoom;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    /**
     * 以内容坐标 (centerX, centerY) 为中心缩放到 zoom（1 到 MAX_ZOOM）
     */
    public void zoomTo(float zoom, float centerX, float centerY) {
        // Clamped to the range 1 to 3, so 0.8 becomes 1 and 4 becomes 3; the center is stored as
        // given.
        currentZoom = Math.max(1f, Math.min(zoom, MAX_ZOOM));
        this.centerX = centerX;
        this.centerY = centerY;
        // Every child gets the pivot and the scale, while the scroll bounds are measured from the
        // first child only.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setPivotX(centerX);
            child.setPivotY(centerY);
            child.setScaleX(currentZoom);
            child.setScaleY(currentZoom);
        }
        // Runs on every zoomTo, including the one in resetImitate, even when the zoom did not
        // change.
        for (SimpleZoomLayoutGestureListener listener : listeners) {
            listener.onScale(currentZoom, centerX, centerY);
        }
    }

    /**
     * 恢复为未缩放、未滚动
     */
    public void resetImitate() {
        zoomTo(1f, 0, 0);
        scrollTo(0, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Two or more pointers take the event stream from the child, so pinches reach the
        // detectors.
        return ev.getPointerCount() > 1 || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, and returning true keeps the rest of the gesture coming
        // here.
        scaleGestureDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // Applies the scroll the base class computed, without any further clamping.
        scrollTo(scrollX, scrollY);
    }
}
