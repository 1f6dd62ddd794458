/*
 * Models the wheel as currentItem plus a pixel offset of at most half an item height. onDraw
 * paints the rows around currentItem, shifted by that offset. Drags go through the GestureDetector
 * to scrollBy, and flings run a Scroller whose positions computeScroll turns into deltas for
 * scrollBy. On release, settle animates the offset back to 0. Listeners hear a start on the first
 * movement and a finish only once the offset is under a pixel.
 */
package com.xh.common.widget.wheel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items (visibleItems of them in view) whose middle row is the current
 * item. Dragging or flinging turns it; when it stops it settles on the nearest item and tells the
 * scrolling listeners.
 */
public class WheelView extends View {
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private WheelTextAdapter viewAdapter;
    private int visibleItems = 5;
    private int currentItem;
    /**
     * Pixels turned past currentItem; a positive value leans towards later items.
     */
    private float offset;
    /**
     * Scroller position already applied, so absolute positions can become deltas; it is reset to 0
     * before each animation.
     */
    private int lastScrollY;
    private boolean scrolling;
    /**
     * True from a touch until up or cancel; an animation that ends only settles once this has
     * cleared.
     */
    private boolean dragging;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        paint.setTextAlign(Paint.Align.CENTER);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // The detector's distance is positive when the finger moves up, which turns the
                // wheel towards later items.
                startScrolling();
                scrollBy(dy);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                startScrolling();
                lastScrollY = 0;
                // Starts from 0 with the velocity negated, so an upward flick grows y just as
                // onScroll's sign does; only the list ends stop it early.
                scroller.fling(0, 0, 0, (int) -vy, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                postInvalidateOnAnimation();
                return true;
            }
        });
    }

    public WheelTextAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setViewAdapter(WheelTextAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        // Re-clamps the current item to the new range, so item 9 becomes 4 with five items.
        setCurrentItem(currentItem);
        requestLayout();
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setVisibleItems(int visibleItems) {
        this.visibleItems = visibleItems;
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = itemCount();
        // Clamped into 0..count-1, or 0 when empty; the offset is dropped, so the wheel jumps
        // without animation.
        currentItem = count == 0 ? 0 : Math.max(0, Math.min(count - 1, index));
        offset = 0;
        if (viewAdapter != null) {
            viewAdapter.setPosition(currentItem);
        }
        invalidate();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    /**
     * True while the wheel is being turned or is still settling.
     */
    public boolean isScrolling() {
        return scrolling;
    }

    private int itemCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private float textSizePx() {
        int sp = viewAdapter == null ? 18 : viewAdapter.getTextSize();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    private float itemHeight() {
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Before layout the height is unknown, so twice the text size is used, matching
        // onMeasure's estimate.
        return h > 0 ? (float) h / visibleItems : textSizePx() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Two text heights per row plus padding: 5 rows of 18 sp at density 2 gives 360 px.
        int height = (int) (textSizePx() * 2 * visibleItems) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (viewAdapter == null) {
            return;
        }
        float itemHeight = itemHeight();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        paint.setTextSize(textSizePx());
        float baseline = -(paint.descent() + paint.ascent()) / 2;
        // One extra row is drawn on each side so items sliding in are not blank; 5 visible rows
        // draw k from -3 to 3.
        int half = visibleItems / 2 + 1;
        for (int k = -half; k <= half; k++) {
            int index = currentItem + k;
            if (index < 0 || index >= itemCount()) {
                continue;
            }
            paint.setColor(viewAdapter.getTextColor());
            paint.setAlpha(k == 0 ? 255 : 100);
            canvas.drawText(viewAdapter.getItemLabelText(index), getWidth() / 2f,
                    centerY + k * itemHeight - offset + baseline, paint);
        }
        paint.setAlpha(60);
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null) {
            return false;
        }
        int action = event.getActionMasked();
        // Every event but up or cancel counts as dragging; the parent may intercept again only
        // once the finger lifts.
        dragging = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
        boolean flung = gestureDetector.onTouchEvent(event);
        // A release that was not a fling settles at once; a fling is settled by computeScroll when
        // it ends.
        if (!dragging && !flung) {
            settle();
        }
        getParent().requestDisallowInterceptTouchEvent(dragging);
        return true;
    }

    private void startScrolling() {
        if (!scrolling) {
            scrolling = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    /**
     * Turns the wheel by dy px, moving the current item along; stops at the first and last item.
     */
    private void scrollBy(float dy) {
        float itemHeight = itemHeight();
        offset += dy;
        // Each pass beyond half an item moves to the next item and takes a full height off the
        // offset: height 40 and offset 50 gives the next item with offset 10.
        while (offset > itemHeight / 2 && currentItem < itemCount() - 1) {
            currentItem++;
            offset -= itemHeight;
        }
        while (offset < -itemHeight / 2 && currentItem > 0) {
            currentItem--;
            offset += itemHeight;
        }
        // At either end the offset is capped, so the wheel overshoots by at most half an item.
        offset = Math.max(-itemHeight / 2, Math.min(itemHeight / 2, offset));
        invalidate();
    }

    private void settle() {
        // An offset under a pixel counts as settled. A larger one animates back by -offset over
        // 200 ms, after which computeScroll calls settle again.
        if (Math.abs(offset) >= 1) {
            lastScrollY = 0;
            scroller.startScroll(0, 0, 0, (int) -offset, 200);
            postInvalidateOnAnimation();
        } else {
            offset = 0;
            invalidate();
            if (scrolling) {
                scrolling = false;
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingFinished(this);
                }
            }
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            scrollBy(y - lastScrollY);
            lastScrollY = y;
            // A fling stops early once it pushes past the first or last item's edge.
            float edge = itemHeight() / 2;
            if ((currentItem == 0 && offset <= -edge) || (currentItem == itemCount() - 1 && offset >= edge)) {
                scroller.forceFinished(true);
            }
            postInvalidateOnAnimation();
        } else if (scrolling && !dragging) {
            // Once an animation is over and the finger is up, this snaps the rest of the offset
            // back or reports the finish.
            settle();
        }
    }
}
