/*
 * Listener for the reply list animation that updates the iv_reply_drag_in image. It calls
 * fragment.showView with false when a show animation starts, and with true when a hide animation
 * ends.
 */
package com.xh.arespunc.quiz.ui.activity

import android.animation.Animator
import android.widget.ImageView
import com.xh.arespunc.R

class QuizDetailFragmentShowReplyListListener(private val show: Boolean, private val fragment: QuizDetailFragment) :
    Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator?) {
        // fragment.view is read with !!, so this listener must only fire while the fragment has a
        // view.
        if (!show) {
            fragment.showView(fragment.view!!.findViewById<ImageView>(R.id.iv_reply_drag_in), true)
        }
    }

    override fun onAnimationStart(animation: Animator?) {
        if (show) {
            fragment.showView(fragment.view!!.findViewById<ImageView>(R.id.iv_reply_drag_in), false)
        }
    }

    override fun onAnimationCancel(animation: Animator?) {
    }

    override fun onAnimationRepeat(animation: Animator?) {
    }


}
