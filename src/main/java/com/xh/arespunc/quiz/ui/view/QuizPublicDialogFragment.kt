/*
 * Wraps a QuizPublicMenuView in a titled confirm/cancel dialog and reports the chosen settings
 * through a callback; each builder method returns this for chaining, and initParams must run first
 * so the menu view exists.
 */
package com.xh.arespunc.quiz.ui.view

import android.content.Context
import com.xh.arespunc.chat.view.EasyDialogFragment
import com.xh.arespunc.quiz.data.model.QuizPublicParams

class QuizPublicDialogFragment : EasyDialogFragment() {
    var quizPublicMenuView: QuizPublicMenuView? = null

    fun initParams(context: Context?, isUnPublicEnable: Boolean = true): QuizPublicDialogFragment {
        // With a null context no menu view is made, and the later builder calls then change
        // nothing.
        context?.let {
            quizPublicMenuView = QuizPublicMenuView(it, isUnPublicEnable)
            setTitle("公开")
            setButtonNegativeText("取消")
            setButtonPositiveText("确定")
            setCustomView(quizPublicMenuView!!)
        }
        return this
    }

    fun isUnPublicEnable(status: Boolean): QuizPublicDialogFragment {
        // The menu's options are built in its constructor, so setting the flag here does not add
        // or remove the unpublish option.
        quizPublicMenuView?.isUnPublicEnable = status
        return this
    }

    fun setPositiveCallBack(block: (QuizPublicParams) -> Unit): QuizPublicDialogFragment {
        setPositiveClickListener {
            quizPublicMenuView?.apply {
                // Confirm reaches the caller only when publicType holds something other than -1.
                if (publicParams.publicType != -1) {
                    block.invoke(publicParams)
                }
            }
        }
        return this
    }
}
