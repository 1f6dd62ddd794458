/*
 * Adds a checkbox from its own layout to the two-button hint dialog, reports each toggle to
 * analytics, and lets the caller read the checkbox state.
 */
package com.xh.arespunc.quiz.ui.dialog

import android.view.View
import android.widget.CheckBox
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.arespunc.R
import com.xh.common.dialog.TwoButtonHintDialog
import com.xh.xhcore.common.util.DensityUtil

class OnlyTeacherDialog: TwoButtonHintDialog() {
     /**
      * Looked up lazily, and a null result is cached if read before the content view exists.
      */
     val cb by lazy {  contentView?.findViewById<CheckBox>(R.id.cb) }

    override fun initView(view: View) {
        super.initView(view)
        cb?.setOnCheckedChangeListener { button, _ -> SensorsDataAutoTrackHelper.trackViewOnClick(button) }
    }

    override fun getDialogWidth(): Int = DensityUtil.dp2px(320f)
    override fun getLayout(): Int = R.layout.dialog_only_teacher
    /**
     * Reports false when the checkbox was not found.
     */
    fun isChecked(): Boolean = cb?.isChecked ?: false
}
