/*
 * Shows a centred horizontal row of indicator images, one per count, where setCount rebuilds the
 * images and setSelectOrder marks one of them by index as selected.
 */
package com.xh.arespunc.quiz.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout

import com.xh.arespunc.R

/**
 * Description:图片计数
 */
class ImageCountView : LinearLayout {
    /**
     * Images added by the last setCount call. It starts empty, so the first call has nothing to
     * remove.
     */
    private var kids: Array<ImageView?> = arrayOfNulls(0)
    var countNum: Int = 0

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    private fun init(context: Context) {
        this.gravity = Gravity.CENTER
        this.orientation = HORIZONTAL
    }

    fun setCount(count: Int) {
        for (i in kids.indices) {
            removeView(kids[i])
        }
        if (count == 0) {
            return
        }
        // A negative count makes arrayOfNulls throw.
        kids = arrayOfNulls(count)
        for (i in kids.indices) {
            kids[i] = ImageView(context)
            kids[i]?.setImageResource(R.drawable.quiz_guide_select)
            kids[i]?.setPadding(resources.getDimensionPixelSize(R.dimen.dp_8), 0, resources.getDimensionPixelSize(R.dimen.dp_8), 0)
            addView(kids[i])
        }
    }

    fun setSelectOrder(order: Int) {
        // An order past the end is ignored. A negative order matches no index, so every image ends
        // up unselected.
        if (order >= kids.size) {
            return
        }
        for (i in kids.indices) {
            kids[i]?.isSelected = (i == order)
        }
    }
}
