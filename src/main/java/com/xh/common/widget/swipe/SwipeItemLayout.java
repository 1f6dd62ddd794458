/*
 * Scrolls the whole row sideways: a scroll of 0 shows the content, and a scroll equal to menuWidth
 * shows every menu button. Touch handling tells taps from horizontal drags, and a drag scrolls the
 * row directly. On release, smoothTo animates the rest through the OverScroller, which
 * computeScroll advances frame by frame. The open flag and the listeners change as soon as an
 * animation starts. close(Runnable) waits until the scroll is back at 0 before running its action.
 */
package com.xh.common.widget.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A list row whose first child is the content and whose other children are menu buttons laid out
 * after it, off screen. Dragging the row sideways reveals the menu; on release it settles open
 * (more than half the menu shown) or closed. Taps reach the children as usual.
 */
public class SwipeItemLayout extends ViewGroup {
    private final List<SwipeListener> listeners = new ArrayList<>();
    private final OverScroller scroller;
    private final int touchSlop;
    private boolean swipeEnable = true;
    /**
     * The target of the last animation, not the current position, so it may be true while the row
     * is still sliding.
     */
    private boolean open;
    private boolean dragging;
    private float downX;
    private float downY;
    private float lastX;
    /**
     * Action waiting for the close animation; computeScroll runs it and clears it.
     */
    private Runnable onClosed;

    public interface SwipeListener {
        void onSwipeOpen(SwipeItemLayout view);

        void onSwipeClose(SwipeItemLayout view);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeEnable(boolean enable) {
        swipeEnable = enable;
        // Turning swipe off snaps the row shut without animation; listeners hear of it only if the
        // row was open.
        if (!enable && (open || getScrollX() != 0)) {
            scroller.forceFinished(true);
            scrollTo(0, 0);
            setOpen(false);
        }
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    public boolean isOpen() {
        return open;
    }

    public void close() {
        smoothTo(false);
    }

    /**
     * Closes the menu and runs the action once it is closed (at once when it already is).
     */
    protected void close(Runnable action) {
        // Nothing will animate, so the action runs now instead of waiting.
        if (!open && getScrollX() == 0) {
            action.run();
            return;
        }
        // A later close replaces any action not yet run.
        onClosed = action;
        smoothTo(false);
    }

    private int menuWidth() {
        int width = 0;
        // Children from index 1 on form the menu, so this is only valid after measuring; gone
        // buttons add nothing.
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                width += child.getMeasuredWidth();
            }
        }
        return width;
    }

    protected void onStateChanged(boolean open) {
        // Iterates over a copy so a listener may add listeners while it is being notified.
        for (SwipeListener listener : new ArrayList<>(listeners)) {
            if (open) {
                listener.onSwipeOpen(this);
            } else {
                listener.onSwipeClose(this);
            }
        }
    }

    private void setOpen(boolean open) {
        if (this.open != open) {
            this.open = open;
            onStateChanged(open);
        }
    }

    private void smoothTo(boolean toOpen) {
        // Starts from the current scroll, so an interrupted drag or animation carries on smoothly:
        // closing from 90 px moves by -90 over 250 ms.
        int target = toOpen ? menuWidth() : 0;
        scroller.forceFinished(true);
        scroller.startScroll(getScrollX(), 0, target - getScrollX(), 0, 250);
        postInvalidateOnAnimation();
        // State and listeners update when the animation begins, not when it ends.
        setOpen(toOpen);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        } else if (onClosed != null && getScrollX() == 0) {
            // Runs only once the row has really come to rest at 0; it is cleared first so it fires
            // once.
            Runnable action = onClosed;
            onClosed = null;
            action.run();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        View content = getChildAt(0);
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        // The row takes the content's width and its height plus vertical padding, then remeasures
        // the content exactly to fill that space. The menu buttons get the same inner height so
        // they line up.
        int width = resolveSize(content.getMeasuredWidth(), widthMeasureSpec);
        int height = resolveSize(content.getMeasuredHeight() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int childHeight = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), childHeight);
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            int lpWidth = menu.getLayoutParams().width;
            // A fixed layout width is used as is; any other width lets the button take its natural
            // size.
            menu.measure(lpWidth >= 0 ? MeasureSpec.makeMeasureSpec(lpWidth, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeight);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children sit in one line from x 0, ignoring horizontal padding, so the menu starts just
        // past the content and stays off screen until scrolled.
        int x = 0;
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.layout(x, top, x + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // If the menu shrank, the scroll is clamped so no empty space shows past the last button.
        if (getScrollX() > menuWidth()) {
            scrollTo(menuWidth(), 0);
        }
    }

    private boolean startDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        // A drag starts only when swiping is on and the finger has moved past the touch slop, more
        // sideways than up or down. From then on the parent list stops intercepting.
        if (swipeEnable && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
            dragging = true;
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                // Until a drag is recognised, lastX follows the finger, so the first scroll step
                // counts from that point rather than from the down point.
                lastX = dragging ? lastX : ev.getX();
                return startDrag(ev);
            default:
                // Up and cancel are taken from the children only when a drag was under way.
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                // Passes the down to View so the row's own press and click handling still work
                // when it is touched directly.
                super.onTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging || startDrag(ev)) {
                    setPressed(false);
                    cancelLongPress();
                    // Moving the finger 30 px left adds 30 to the scroll, which opens the menu
                    // further; the result is clamped to 0..menuWidth.
                    int x = (int) Math.max(0, Math.min(menuWidth(), getScrollX() + lastX - ev.getX()));
                    scrollTo(x, 0);
                    lastX = ev.getX();
                    return true;
                }
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // More than half shown settles open: 130 px of a 240 px menu opens, and 120 px
                    // closes.
                    smoothTo(getScrollX() > menuWidth() / 2);
                    return true;
                }
                break;
        }
        super.onTouchEvent(ev);
        return true;
    }
}
