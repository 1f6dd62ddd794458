/*
 * Draws a horizontal divider across the bottom edge of each visible RecyclerView row, starting
 * 24dp in from the row's left edge and running to its right edge. It draws in onDrawOver and
 * reserves no item offsets, so the line is painted on top of the row content rather than in a gap
 * between rows.
 */
package com.xh.common.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.arespunc.app.ResponseApplication;
import com.xh.common.util.ScreenUtils;

/**
 * RecyclerView分隔线绘制类
 */
public class CommonRVLineDecoration extends RecyclerView.ItemDecoration {

    Paint paint = new Paint();
    int color = Color.GRAY;
    int dividerWidth = 1;
    boolean isFit = false;

    public CommonRVLineDecoration() {
        initStyle();
    }

    /**
     * @param color       分割线颜色
     * @param dividerHigh 分割线高度
     */
    public CommonRVLineDecoration(int color, int dividerHigh, boolean isFit) {
        this.color = color;
        this.dividerWidth = dividerHigh;
        this.isFit = isFit;
        initStyle();
    }

    /**
     * Copies color and dividerWidth into the shared Paint, so it has to run after those fields are
     * assigned, which is why each constructor calls it last.
     */
    private void initStyle() {
        paint.setColor(color);
        paint.setStrokeWidth(dividerWidth);
    }

    /**
     * @param color       分割线颜色
     * @param dividerHigh 分割线高度
     */
    public CommonRVLineDecoration(int color, int dividerHigh) {
        this(color, dividerHigh, false);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        if (parent.getAdapter() != null) {
            int count = parent.getAdapter().getItemCount();
            int childCount = parent.getChildCount();
            // Stops before the last attached child, and the check below also skips the adapter's
            // final item wherever it is attached.
            for (int i = 0; i < childCount - 1; i++) {
                final View child = parent.getChildAt(i);
                // 最后一项下方不绘制分割线
                if (parent.getChildLayoutPosition(child) != count - 1) {
                    c.drawLine(child.getLeft() + ScreenUtils.dipToPX(ResponseApplication.mContext, 24), child.getBottom(), child.getRight(), child.getBottom(), paint);
                }
            }
        }
    }
}
