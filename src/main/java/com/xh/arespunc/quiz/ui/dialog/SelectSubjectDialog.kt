/*
 * Builds one radio button per subject in list inside the layout's radio group and keeps the
 * selected subject id in currentId. After the base setup, initView checks the first button and
 * records its id. The group listener then updates currentId on each change and reports it to
 * analytics.
 */
package com.xh.arespunc.quiz.ui.dialog

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.arespunc.R
import com.xh.arespunc.quiz.data.model.SubjectModelItem
import com.xh.common.dialog.TwoButtonHintDialog
import com.xh.xhcore.common.util.DensityUtil

class SelectSubjectDialog: TwoButtonHintDialog() {

    /**
     * Read only in initView, so it must be filled before the view is created.
     */
    var list: MutableList<SubjectModelItem> = mutableListOf()

    /**
     * The non-null assertion requires contentView to exist when initView runs.
     */
    val radioGroup by lazy { contentView!!.findViewById<RadioGroup>(R.id.radio_group) }

    /**
     * Stays -1 when list is empty, because no button gets checked.
     */
    var currentId = -1
    var isfirst = true

    override fun initView(view: View) {
        super.initView(view)
        list.forEach {
            radioGroup.addView(RadioButton(context).apply {
                // The listener is attached after this loop, so this first check does not reach it,
                // and currentId is set here directly.
                if (isfirst){
                    isChecked = true
                    isfirst = false
                    currentId = it.id
                }

                text = it.name
                // The subject id becomes the view id, which the group later passes as checkedId.
                id = it.id
                textSize = 22f
                setPadding(DensityUtil.dp2px(8f), 0, 0, 0)
                buttonDrawable = context.resources.getDrawable(R.drawable.selector_quiz_radio)
                setTextColor(context.resources.getColor(R.color.color_80_000000_1))
                layoutParams = RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.WRAP_CONTENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    topMargin =  DensityUtil.dp2px(12f)
                    bottomMargin = DensityUtil.dp2px(12f)
                }
            })
        }
        radioGroup.setOnCheckedChangeListener { group, checkedId ->
            currentId = checkedId
            SensorsDataAutoTrackHelper.trackRadioGroup(group,checkedId )
        }
    }

    override fun getDialogWidth(): Int = DensityUtil.dp2px(480f)
    override fun getDialogHeight(): Int = DensityUtil.dp2px(330f)
    override fun getLayout(): Int = R.layout.dialog_select_subject
}
