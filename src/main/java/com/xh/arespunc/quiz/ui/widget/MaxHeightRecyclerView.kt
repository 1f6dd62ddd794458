/*
 * Ignores the parent's height spec and measures with AT_MOST half the display height; on a 1920 px
 * display rows wrap up to 960 px, then scroll.
 */
package com.xh.arespunc.quiz.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A list that grows with its content up to half the screen height, then scrolls. */
class MaxHeightRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        val max = resources.displayMetrics.heightPixels / 2
        super.onMeasure(widthSpec, View.MeasureSpec.makeMeasureSpec(max, View.MeasureSpec.AT_MOST))
    }
}
