/*
 * Showing posts animateIn to the content view; dismiss only starts animateOut, and the window
 * closes once the subclass calls onAnimationEnd.
 */
package com.xh.arespunc.quiz.ui.view

import android.content.Context
import android.view.View
import android.widget.PopupWindow

/** Popup whose content animates in when shown and out before it is dismissed. */
abstract class AnimatorPopupWindow(context: Context) : PopupWindow(context) {
    abstract fun animateIn()

    /** Must call [onAnimationEnd] when done. */
    abstract fun animateOut()

    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int, gravity: Int) {
        super.showAsDropDown(anchor, xoff, yoff, gravity)
        contentView.post { animateIn() }
    }

    override fun dismiss() = animateOut()

    /**
     * Reaches PopupWindow's own dismiss, since the overridden one would loop back to animateOut.
     */
    fun onAnimationEnd() = super.dismiss()
}
