/*
 * A confirm/cancel dialog configured through public properties set before display: title and
 * button texts, an optional confirm colour and two callbacks. The lazy view lookups read
 * contentView on first access, which happens inside initView, and each button runs its callback
 * before dismissing.
 */
package com.xh.common.dialog

import android.view.View
import android.widget.TextView
import com.xh.arespunc.R
import com.xh.arespunc.quiz.util.onClick
import com.xh.common.base.BaseDialogFragment
import com.xh.common.base.BaseVM
import com.xh.xhcore.common.util.DensityUtil

open class TwoButtonHintDialog : BaseDialogFragment<BaseVM>() {

    /**
     * by lazy caches the first result, so if contentView is still null on first access the
     * property stays null afterwards.
     */
    val tvTitle: TextView? by lazy { contentView?.findViewById<TextView>(com.xh.player.R.id.tv_title) }

    val tvConfirm: TextView? by lazy { contentView?.findViewById<TextView>(R.id.tv_confirm) }
    /**
     * The three views use ids from different R classes; each must match a view inside
     * dialog_two_btn_hint for its text and click to apply.
     */
    val tvCancel: TextView? by lazy { contentView?.findViewById<TextView>(com.lzy.imagepicker.R.id.tv_cancel) }
    var title: String? = null
    var confirm: String? = null
    var cancel: String? = null
    var successCallBack:(()->Unit)? = null
    var confirmColor: Int? = null
    var cancelCallback:(()->Unit)? = null

    override fun getDialogWidth(): Int {
        return DensityUtil.dp2px(400.0f)
    }

    override fun initView(view: View) {
        // A null property keeps the layout's default text; unlike IKnowDialogFragment, an empty
        // string is still applied.
        title?.let {
            tvTitle?.let {
                it.text = title
            }
        }
        confirm?.let {
            tvConfirm?.let {
                it.text = confirm
            }
        }
        cancel?.let {
            tvCancel?.let {
                it.text = cancel
            }
        }

        // confirmColor is passed straight to setTextColor, so it must be a colour int, not a
        // resource id.
        confirmColor?.let {
            try {
                tvConfirm?.setTextColor(confirmColor!!)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The callback runs before dismiss, and a null callback still dismisses.
        tvConfirm?.onClick {
            successCallBack?.invoke()
            dismiss()
        }

        tvCancel?.onClick {
            cancelCallback?.invoke()
            dismiss()
        }
    }

    override fun getLayout(): Int {
        return R.layout.dialog_two_btn_hint
    }
}
