/*
 * Shows a two-button hint saying the question limit for the time period is full, with count used
 * for both the limit and the current total. initView sets the title and 40dp side margins before
 * the base setup runs.
 */
package com.xh.arespunc.quiz.ui.dialog

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.xh.common.dialog.TwoButtonHintDialog
import com.xh.xhcore.common.util.DensityUtil

class ReachLimitDialog: TwoButtonHintDialog() {

    /**
     * Must be set before the view is created, because initView reads it.
     */
    var count: Int = 0

    override fun initView(view: View) {
        title = "该时间段限制${count}人提问，当前已有${count}人提问，剩余0人。"
        // Reuses the title's linear layout params if there are any, otherwise starts from
        // wrap-content params.
        val layoutParams =
            tvTitle?.layoutParams as LinearLayout.LayoutParams? ?: LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        layoutParams.leftMargin = DensityUtil.dp2px(40f)
        layoutParams.rightMargin = DensityUtil.dp2px(40f)
        tvTitle?.layoutParams = layoutParams
        super.initView(view)
    }

    override fun getDialogWidth(): Int = DensityUtil.dp2px(480f)
    override fun getDialogHeight(): Int = DensityUtil.dp2px(264f)

}
