/*
 * Builds a PopupWindow whose whole content is a RecyclerView laid out in a grid. Callers supply
 * the adapter and any decorations before showing it. Being focusable, the popup takes key input
 * while shown. The transparent window background leaves only the rounded panel visible.
 */
package com.xh.common.widget.popmenu

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Popup showing menu items in a grid of spanCount columns on a dark rounded panel; it closes on
 * a touch outside.
 */
class MenuPopupView(context: Context, spanCount: Int) : PopupWindow(context) {
    private val recyclerView = RecyclerView(context)

    init {
        val density = context.resources.displayMetrics.density
        recyclerView.layoutManager = GridLayoutManager(context, spanCount)
        recyclerView.background = GradientDrawable().apply {
            setColor(0xE6333333.toInt())
            // Eight dp, converted to pixels with the screen density.
            cornerRadius = 8 * density
        }
        contentView = recyclerView
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        // Transparent, so nothing is drawn outside the panel's rounded corners.
        setBackgroundDrawable(ColorDrawable(0))
    }

    fun addRecyclerViewItemDecoration(decoration: RecyclerView.ItemDecoration) {
        recyclerView.addItemDecoration(decoration)
    }

    fun setMenuAdapter(adapter: RecyclerView.Adapter<*>) {
        recyclerView.adapter = adapter
    }

    interface ItemClickListener {
        fun onClick(view: View, item: MenuItem)
    }
}
