/*
 * Shows a centered dialog with a year wheel running from `from` to `to` and a month wheel running
 * from 1 to 12, and reports the month the user picks. newInstance puts the three dates in the
 * arguments bundle, and the lazy properties read them back, so the dialog must be built through
 * newInstance. initView fills both wheels and then turns the current date into wheel indices.
 * onConfirm turns the indices back into a year and month and rejects months outside the from..to
 * range with a toast. Otherwise it sends the first day of that month and closes the dialog.
 */
package com.xh.arespunc.chat.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import com.xh.arespunc.R
import com.xh.arespunc.chat.view.SearchDateActivity
import com.xh.arespunc.quiz.util.onClick
import com.xh.common.base.BaseDialog
import com.xh.common.util.ContextMessage
import com.xh.common.util.ToastUtil
import com.xh.common.widget.wheel.DefineTimeNumericWheelAdapter
import com.xh.common.widget.wheel.OnWheelScrollListener
import com.xh.common.widget.wheel.WheelView
import java.time.LocalDate

/**
 * 选择年月的弹框
 */
class SelectYearMonthDialog : BaseDialog() {

    private val yearView: WheelView? by lazy { findViewById(R.id.yearView) }
    private val monthView: WheelView? by lazy { findViewById(R.id.monthView) }

    /**
     * The `as LocalDate` cast throws if the key is absent from the arguments. That is why the
     * dialog depends on newInstance having stored all three dates.
     */
    private val from: LocalDate by lazy { arguments?.getSerializable("from") as LocalDate }
    private val to: LocalDate by lazy { arguments?.getSerializable("to") as LocalDate }
    private val current: LocalDate by lazy { arguments?.getSerializable("current") as LocalDate }

    override fun getLayoutId(): Int {
        return R.layout.dialog_select_year_month
    }

    override fun initConfiguration(configuration: Configuration) {
        super.initConfiguration(configuration)

        configuration.measureViewHeight().setGravity(Gravity.CENTER)
    }

    override fun initView(view: View) {
        initYear()
        initMonth()

        // The year index is the offset from from.year and the month index is the month minus one.
        // For example, from 2021 and current 2022-05 give year item 1 and month item 4.
        yearView?.currentItem = current.year - from.year
        monthView?.currentItem = current.monthValue - 1
    }

    override fun initListener() {
        super.initListener()

        // Cancel only closes the dialog, so nothing is sent.
        findViewById<View?>(com.lzy.imagepicker.R.id.tv_cancel)?.onClick {
            dismissDialog()
        }

        findViewById<View?>(R.id.tv_confirm)?.onClick {
            onConfirm()
        }
    }

    // 确定按钮
    private fun onConfirm() {
        // If either wheel is missing from the layout, the method returns without a toast or a
        // result.
        val year = yearView?.currentItem ?: return
        val month = monthView?.currentItem ?: return

        val year2 = from.year + year
        val month2 = month + 1

        // The month wheel is built from 1 to 12, so only the first and last years can hold months
        // outside the range. For example, with from at 2021-03, picking 2021 and February gives
        // month2 2, which is less than 3, so the toast is shown.
        if (year2 == from.year && month2 < from.monthValue) {
            ToastUtil.showToastMessage("该时间没有聊天记录")
            return
        }
        if (year2 == to.year && month2 > to.monthValue) {
            ToastUtil.showToastMessage("该时间没有聊天记录")
            return
        }

        // Sends the first day of the picked month under SELECT_TIME. The dialog closes only after
        // a pick that passes both checks.
        ContextMessage.sendMsg(SearchDateActivity.SELECT_TIME, LocalDate.of(from.year + year, month + 1, 1))
        dismissDialog()
    }

    private fun initYear() {
        val wheelView = yearView ?: return

        // The adapter receives from.year and to.year as its bounds. onConfirm relies on index 0
        // being from.year.
        val numericWheelAdapter = DefineTimeNumericWheelAdapter(
            wheelView.context,
            from.year,
            to.year,
        )
        numericWheelAdapter.label = "年"
        numericWheelAdapter.textSize = 22
        numericWheelAdapter.textColor = ContextCompat.getColor(requireContext(), R.color.color_CC000000_2)
        wheelView.visibleItems = 5
        wheelView.viewAdapter = numericWheelAdapter
        wheelView.addScrollingListener(object : OnWheelScrollListener {
            override fun onScrollingStarted(wheel: WheelView?) {

            }

            // Once a scroll settles, the adapter's position is set to the wheel's selected index
            // so the two stay in step.
            override fun onScrollingFinished(wheel: WheelView?) {
                numericWheelAdapter.position = wheelView.currentItem
            }
        })
    }

    private fun initMonth() {
        val wheelView = monthView ?: return

        val numericWheelAdapter = DefineTimeNumericWheelAdapter(wheelView.context, 1, 12)
        numericWheelAdapter.label = "月"
        numericWheelAdapter.textSize = 22
        numericWheelAdapter.textColor = ContextCompat.getColor(requireContext(), R.color.color_CC000000_2)
        wheelView.visibleItems = 5
        wheelView.viewAdapter = numericWheelAdapter
        wheelView.addScrollingListener(object : OnWheelScrollListener {
            override fun onScrollingStarted(wheel: WheelView?) {

            }

            override fun onScrollingFinished(wheel: WheelView?) {
                numericWheelAdapter.position = wheelView.currentItem
            }
        })
    }

    companion object {

        /**
         * The three dates are stored as Serializable under the same keys that the lazy properties
         * read.
         */
        fun newInstance(from: LocalDate, to: LocalDate, current: LocalDate): SelectYearMonthDialog {
            val selectYearMonthDialog = SelectYearMonthDialog()

            val bundle = Bundle()
            bundle.putSerializable("from", from)
            bundle.putSerializable("to", to)
            bundle.putSerializable("current", current)
            selectYearMonthDialog.arguments = bundle

            return selectYearMonthDialog
        }
    }
}
