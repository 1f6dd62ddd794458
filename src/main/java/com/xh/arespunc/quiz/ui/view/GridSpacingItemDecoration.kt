/*
 * Sets each grid cell's offsets from its adapter position so that spacing is shared evenly between
 * columns. With includeEdge, the outer left, right and top edges get their own fixed widths
 * instead.
 */
package com.xh.arespunc.quiz.ui.view

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration constructor(
    val spanCount: Int,
    val spacing: Int,
    val includeEdge: Boolean = false,
    val leftEdge: Int = 0,
    val topEdge: Int = 0,
    val rightEdge: Int = 0
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view); // item position
        // Deriving the column from the position assumes that every item spans exactly one column.
        val column = position % spanCount; // item column

        if (includeEdge) {
            if (column == 0) {
                outRect.left = leftEdge;
                outRect.right = spacing * (column + 1) / spanCount;
            } else if (column == spanCount - 1) {
                outRect.right = rightEdge;
                // With spanCount 3 and spacing 30, column 0 gets right 10, column 1 gets left 20
                // and right 20, and column 2 gets left 10. Each gap is therefore 10 + 20 = 30.
                outRect.left = spacing - column * spacing / spanCount;
            } else {
                outRect.left = spacing - column * spacing / spanCount;
                // (column + 1) * ((1f / spanCount) * spacing)
                outRect.right = spacing * (column + 1) / spanCount;
            }

            if (position < spanCount) { // top edge
                outRect.top = topEdge;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // With spanCount 3 and spacing 30, the columns get left/right of 0/20, 10/10 and 20/0.
            // Each gap is 30 and the outer edges are 0.
            outRect.left = spacing * column / spanCount; // column * ((1f / spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f / spanCount) * spacing)
            // Only rows after the first get top spacing.
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        }
    }
}
