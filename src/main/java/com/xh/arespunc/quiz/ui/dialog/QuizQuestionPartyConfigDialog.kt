/*
 * Lets the user pick from 1 to 5 days on a wheel and passes the choice to callBack. initView fills
 * the wheel through initDay, then selects defDay, which defaults to 2. Confirm turns the wheel's
 * current item back into a day count, and cancel only dismisses.
 */
package com.xh.arespunc.quiz.ui.dialog

import android.view.View
import androidx.core.content.ContextCompat
import com.xh.arespunc.R
import com.xh.arespunc.quiz.util.onClick
import com.xh.common.base.BaseDialog
import com.xh.common.widget.wheel.DefineTimeNumericWheelAdapter
import com.xh.common.widget.wheel.OnWheelScrollListener
import com.xh.common.widget.wheel.WheelView
import com.xh.xhcore.common.util.DensityUtil

class QuizQuestionPartyConfigDialog: BaseDialog() {

    private val dayView: WheelView? by lazy {  findViewById(R.id.days) }

    /**
     * A null value leaves the wheel on its starting item.
     */
    var defDay: Int? = 2

    override fun initConfiguration(configuration: Configuration) {
        super.initConfiguration(configuration)
        configuration.apply {
            width = DensityUtil.dp2px(480f)
        }
    }

    override fun initView(view: View) {
        initDay()
        defDay?.let {
            // Wheel items are zero-based and days start at 1, so the default 2 selects item 1.
            dayView?.currentItem = it - 1
        }
    }

    override fun initListener() {
        super.initListener()
        findViewById<View>(R.id.tv_cancel)?.onClick {
            dismissDialog()
        }
        findViewById<View>(R.id.tv_confirm)?.onClick {
            onConfirm()
        }
    }

    private fun onConfirm() {
        val view = dayView ?: return
        // This reverses the offset used in initView, so item 4 gives 5 days.
        val day = view.currentItem + 1
        callBack?.invoke(day)
    }

    /**
     * Only invoked from onConfirm, and it gets the day count, not the item index.
     */
    var callBack: ((days: Int) -> Unit)? = null

    private fun initDay() {
        val view = dayView ?: return
        // The adapter's numeric range 1 to 5 matches the offset of one used when reading and
        // setting currentItem.
        val adapter = DefineTimeNumericWheelAdapter(view.context, 1, 5).apply {
            setLabel("天")
            setTextSize(22)
            setTextColor(ContextCompat.getColor(requireContext(), R.color.color_CC000000_2))
        }
        view.setVisibleItems(5)
        view.setViewAdapter(adapter)
        view.addScrollingListener(object : OnWheelScrollListener {
            override fun onScrollingStarted(wheel: WheelView?) {}
            override fun onScrollingFinished(wheel: WheelView?) {
                // When a scroll ends, the settled item index is passed to the adapter.
                adapter.setPosition(view.currentItem)
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_quiz_question_party_config
    }
}
