/*
 * Sets per-item spacing for a grid of size columns based on layout position. The first row gets
 * the top inset and later rows get the row gap height; columns get either the edge inset or the
 * column gap width.
 */
package com.xh.handwritetoolview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int bottom;
    private int top;
    private int left;
    private int width;
    private int height;
    private int size;

    public SpaceItemDecoration(int top, int left, int right, int width, int height,int size) {
        this.top=top;
        this.left=left;
        this.width = width;
        this.height = height;
        this.size=size;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildLayoutPosition(view);
        // 第一行用顶部间距，其余行用行间距
        if (position / size == 0) {
            outRect.top = top;
        } else {
            outRect.top = height;
        }
        // The column is position % size. For example, with size 3, position 5 is in row 1, so its
        // top is height; it is also the last column, so its right is left and its left is width.
        if (position % size == 0) {
            outRect.left =left;
            outRect.right = 0;
        } else if (position % size == size - 1) {
            outRect.right = left;
            outRect.left = width;
        } else {
            outRect.left =width;
            outRect.right = 0;
        }
    }
}
