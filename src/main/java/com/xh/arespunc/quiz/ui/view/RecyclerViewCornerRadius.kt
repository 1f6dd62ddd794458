/*
 * Clips the whole list canvas in onDraw, which runs before items are drawn, so rows are cut to the
 * rounded shape.
 */
package com.xh.arespunc.quiz.ui.view

import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import androidx.recyclerview.widget.RecyclerView

/** Clips the list to a rectangle with the given corner radii (px). */
class RecyclerViewCornerRadius(private val recyclerView: RecyclerView) : RecyclerView.ItemDecoration() {
    private val radii = FloatArray(8)
    private val path = Path()

    fun setCornerRadius(topLeft: Int, topRight: Int, bottomLeft: Int, bottomRight: Int) {
        // Each corner's value fills both its x and y slot, in the order Path expects: (16, 16, 0,
        // 0) gives 16,16,16,16,0,0,0,0, rounding only the top.
        intArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft)
            .forEachIndexed { i, r -> radii[i] = r.toFloat() }
        recyclerView.invalidate()
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        path.reset()
        path.addRoundRect(RectF(0f, 0f, parent.width.toFloat(), parent.height.toFloat()), radii, Path.Direction.CW)
        c.clipPath(path)
    }
}
