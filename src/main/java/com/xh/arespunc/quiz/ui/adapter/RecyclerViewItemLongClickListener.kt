/*
 * Callback for a long press on a list item at a position.
 */
package com.xh.arespunc.quiz.ui.adapter

import android.view.View

interface RecyclerViewItemLongClickListener {
    fun onLongClick(itemView: View, position: Int)
}
