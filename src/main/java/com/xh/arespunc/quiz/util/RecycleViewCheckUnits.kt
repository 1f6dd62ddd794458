/*
 * At the bottom when visible extent plus scroll offset reaches the full range; a null list counts
 * as not at bottom.
 */
package com.xh.arespunc.quiz.util

import androidx.recyclerview.widget.RecyclerView

object RecycleViewCheckUnits {
    fun isSlideToBottom(recyclerView: RecyclerView?): Boolean {
        recyclerView ?: return false
        return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >=
                recyclerView.computeVerticalScrollRange()
    }
}
