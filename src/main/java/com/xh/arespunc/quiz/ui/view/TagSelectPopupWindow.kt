/*
 * Drop-down popup of the given width and height, focusable and with a fully transparent
 * background. Its content view slides down from above when shown and back up when dismissed, over
 * 300 ms each way.
 */
package com.xh.arespunc.quiz.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import com.xh.arespunc.R

/**
 * 标签选择弹窗
 */
class TagSelectPopupWindow(context: Context, width1: Int, height1: Int) : AnimatorPopupWindow(context) {
    private val duration = 300

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.quiz_layout_drop, null)
        contentView = view.findViewById(R.id.fl_root)
        setWidth(width1)
        setHeight(height1)
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(0x00))
    }

    override fun animateIn() {
        // Starts one full content height above its resting place, then animates translationY to 0.
        contentView.translationY = -contentView.height.toFloat()
        contentView.animate().translationY(0f).setDuration(duration.toLong()).setListener(null).start()
    }

    override fun animateOut() {
        contentView.animate().translationY(-contentView.height.toFloat()).setListener(object :
            AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                this@TagSelectPopupWindow.onAnimationEnd()
                // Clearing the listener keeps it from firing again when the same view animator
                // runs animateIn later.
                contentView.animate().setListener(null)
            }

        }).setDuration(duration.toLong()).start()
    }
}
