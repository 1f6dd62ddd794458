/*
 * Shows a fixed-size dialog with a wheel picker of WheelBean items and cancel and confirm buttons.
 * Each constructor inflates the layout and wires both buttons through initView. setData then fills
 * both params and the wheel. Confirm hands the item at the wheel's current position to
 * onWheelPickCallBack and then closes the dialog.
 */
package com.xh.common.widget.wheel

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.arespunc.R
import com.xh.common.util.ToastUtil
import com.xh.common.widget.WidthDensityTextView
import com.xh.xhcore.common.util.DensityUtil
import kotlinx.android.synthetic.main.dialog_wheel_picker.*

class WheelDialog<T : WheelBean> : Dialog, View.OnClickListener {
    var params: List<T> = emptyList()
    var onWheelPickCallBack: OnWheelPickCallBack<T>? = null
    // Only the title constructor sets this before initView. The other constructors leave it empty,
    // so the layout's own title text stays.
    var title: String? = ""

    constructor(context: Context) : this(context, 0)

    constructor(context: Context, title: String) : super(context, R.style.type_dialog) {
        this.title = title
        initView()
    }

    // themeResId is ignored; the dialog always uses R.style.type_dialog
    constructor(context: Context, themeResId: Int) : super(context, R.style.type_dialog) {
        initView()
    }

    // Must run before confirm is pressed, since confirm indexes params with the wheel's position.
    fun setData(params: List<T>) {
        this.params = params
        wp.setDataList(params)
    }

    private fun initView() {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_wheel_picker, null)
        val tvTitle: TextView? = view.findViewById(com.xh.player.R.id.tv_title)
        if (tvTitle != null && !TextUtils.isEmpty(title)) {
            tvTitle.text = title
        }
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        // The size is fixed at 480 by 464 dp, converted to pixels.
        params.width = DensityUtil.dp2px(480f)
        params.height = DensityUtil.dp2px(464f)
        setContentView(view, params)
        cancel.setOnClickListener(this)
        confirm.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v === cancel) {
            dismiss()
        } else if (v === confirm) {
            // Without a callback, confirm only records the click.
            if (onWheelPickCallBack != null) {
                // While the wheel is still computing, the pick is refused with a toast and the
                // dialog stays open.
                if (wp.isComputeFinish) {
                    onWheelPickCallBack?.onCallBack(params[wp.currentPosition], wp.currentPosition)
                    dismiss()
                } else {
                    ToastUtil.showToastMessage("操作过快")
                }
            }
        }
        // Runs for every click, whichever button it was.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    interface OnWheelPickCallBack<T : WheelBean> {
        fun onCallBack(t: T, position: Int)
    }
}
