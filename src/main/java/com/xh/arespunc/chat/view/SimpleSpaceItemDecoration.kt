/*
 * Adds fixed spacing to RecyclerView items. In horizontal lists each item gets `space` on its left
 * and the last item also gets it on its right. With any other orientation value, every item except
 * the first gets `space` above it.
 */
package com.xh.arespunc.chat.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SimpleSpaceItemDecoration(
    val space: Int, val orientation: Int
) : RecyclerView.ItemDecoration() {
    companion object {
        val ORIENTATION_VERTICAL = 1
        val ORIENTATION_HORIZONTAL = 2
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        val itemPosition = parent.getChildLayoutPosition(view)

        if (orientation == ORIENTATION_HORIZONTAL) { // 水平
            // With 3 items and space 8, the gaps are 8, 8, 8 and 8, so both outer edges match the
            // inner gaps.
            if (itemPosition == parent.adapter!!.itemCount - 1) {
                outRect.set(space, 0, space, 0)
            } else {
                outRect.set(space, 0, 0, 0)
            }
        } else { // 垂直
            if (itemPosition == 0) {
                outRect.set(0, 0, 0, 0)
            } else {
                outRect.set(0, space, 0, 0)
            }
        }
    }
}
