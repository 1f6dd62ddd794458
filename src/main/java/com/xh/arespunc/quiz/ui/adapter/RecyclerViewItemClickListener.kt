/*
 * Callback for a click on a list item, with its position and type.
 */
package com.xh.arespunc.quiz.ui.adapter

import android.view.View

interface RecyclerViewItemClickListener {
    fun onClick(view: View, position: Int, type: Int)
}
