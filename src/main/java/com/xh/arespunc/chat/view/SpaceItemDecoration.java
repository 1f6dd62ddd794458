/*
 * Adds column gaps to a grid by splitting space across the GridLayoutManager's columns so that
 * every gap is equal. Items whose span size is not cellSpan get no offset.
 */
package com.xh.arespunc.chat.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格列间距：只给占 cellSpan 格的条目留间距，includeEdge 时两侧边缘也留出同样的间距
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final boolean includeEdge;
    private final int cellSpan;

    public SpaceItemDecoration(int space, boolean includeEdge, int cellSpan) {
        this.space = space;
        this.includeEdge = includeEdge;
        this.cellSpan = cellSpan;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        if (lp.getSpanSize() != cellSpan) {
            return;
        }
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int column = lp.getSpanIndex();
        if (includeEdge) {
            // With space 30 and 3 columns, columns 0, 1 and 2 get left 30, 20, 10 and right 10,
            // 20, 30, so the edges and the inner gaps are all 30.
            outRect.left = space - column * space / spanCount;
            outRect.right = (column + 1) * space / spanCount;
        } else {
            // The same case without edges gives left 0, 10, 20 and right 20, 10, 0, leaving 30
            // between cells and nothing outside.
            outRect.left = column * space / spanCount;
            outRect.right = space - (column + 1) * space / spanCount;
        }
    }
}
