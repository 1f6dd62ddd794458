/*
 * Toggles the reply drag-in handle around the reply list animation. When showing, it calls
 * showView with false as the animation starts; when hiding, it calls showView with true only at
 * the end. A cancelled animation still reaches onAnimationEnd, so cancel and repeat need no
 * handling.
 */
package com.xh.arespunc.quiz.ui.fragment

import android.animation.Animator
import android.view.View
import android.widget.ImageView
import com.xh.arespunc.R

class ReplyListAnimationListener(
    private val show: Boolean,
    private val fragment: QuizDetailFragment2
) :
    Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator?) {
        if (show) {
            fragment.showView(fragment.requireView().findViewById<ImageView>(R.id.iv_reply_drag_in) as View, false)
        }
    }

    override fun onAnimationEnd(animation: Animator?) {
        if (!show) {
            fragment.showView(fragment.requireView().findViewById<ImageView>(R.id.iv_reply_drag_in) as View, true)
        }
    }

    override fun onAnimationCancel(animation: Animator?) {

    }

    override fun onAnimationRepeat(animation: Animator?) {

    }

}
