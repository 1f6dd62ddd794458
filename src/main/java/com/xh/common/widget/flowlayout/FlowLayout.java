/*
 * Wraps children into rows, and onMeasure and onLayout both run the same place pass. The measure
 * pass measures each child with its margins, and the layout pass positions the children with those
 * same sizes, so rows break the same way both times. The measure pass also records the right edge
 * of the widest row, which becomes the measured width unless the width spec is exact. Every child
 * must carry MarginLayoutParams, and the layout-param overrides below make sure of that.
 */
package com.xh.common.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right, starting a new row when the next child does not fit.
 */
public class FlowLayout extends ViewGroup {
    /**
     * Right edge of the widest row plus right padding; it is reset and rebuilt on every place
     * pass.
     */
    private int widest;

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An unbounded width (BaseDialog measures its content with measure(0, 0)) still wraps at the
        // screen's width, as the rows will when laid out: a flow is never wider than the screen.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? getResources().getDisplayMetrics().widthPixels : MeasureSpec.getSize(widthMeasureSpec);
        int height = place(maxWidth, widthMeasureSpec, heightMeasureSpec, false);
        // An exact spec keeps its size; otherwise the flow is only as wide as its widest row. For
        // example, rows ending at 300 and 420 px give 420 plus the right padding.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? maxWidth : widest;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the laid-out width so rows break where they did in onMeasure; the measured sizes
        // are reused, so the specs go unused.
        place(r - l, 0, 0, true);
    }

    /**
     * Measures (or lays out) the children in rows within maxWidth; returns the total height.
     */
    private int place(int maxWidth, int widthSpec, int heightSpec, boolean layout) {
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        int right = maxWidth - getPaddingRight();
        widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            if (!layout) {
                measureChildWithMargins(child, widthSpec, 0, heightSpec, 0);
            }
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A child that overruns the row starts a new row, unless it is the first in its row;
            // an oversized child then gets a row of its own rather than an empty row above it.
            if (x + w > right && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += rowHeight;
                rowHeight = 0;
            }
            if (layout) {
                int cl = x + lp.leftMargin;
                int ct = y + lp.topMargin;
                child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
            }
            x += w;
            rowHeight = Math.max(rowHeight, h);
            widest = Math.max(widest, x + getPaddingRight());
        }
        // The last row's bottom plus padding; with no visible children this is just the vertical
        // padding.
        return y + rowHeight + getPaddingBottom();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Margin params are required because place casts every child's params to
        // MarginLayoutParams.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
