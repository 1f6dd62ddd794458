/*
 * A single-button notice dialog: callers set hintText and confirmText before it is shown, initView
 * copies any non-empty values into the layout, and tapping the button only dismisses it. Width is
 * fixed at 320 dp converted to pixels.
 */
package com.xh.common.dialog

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.xh.arespunc.R
import com.xh.arespunc.quiz.util.onClick
import com.xh.common.base.BaseDialogFragment
import com.xh.common.base.BaseVM
import com.xh.xhcore.common.util.DensityUtil

class IKnowDialogFragment : BaseDialogFragment<BaseVM>() {

    var hintText: String? = null
    var confirmText: String? = null

    override fun initView(view: View) {
        // Null or empty text leaves the layout's own text in place.
        if (!TextUtils.isEmpty(hintText)) {
            view.findViewById<TextView>(R.id.tv_hint).text = hintText
        }
        if (!TextUtils.isEmpty(confirmText)) {
            view.findViewById<TextView>(R.id.tv_i_know).text = confirmText
        }
        view.findViewById<TextView>(R.id.tv_i_know).onClick {
            dismiss()
        }
    }

    override fun getDialogWidth(): Int {
        return DensityUtil.dp2px(320.0f)
    }

    override fun getLayout(): Int {
        return R.layout.dialog_i_konw
    }
}
