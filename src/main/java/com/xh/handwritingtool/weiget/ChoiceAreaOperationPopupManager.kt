/*
 * Shows a popup of three area actions beside an anchor view and reports its visibility and the
 * chosen action through two optional callbacks. The first initPopupWindow call inflates and wires
 * the popup. Later calls only show the same window again, at a position that depends on
 * orientation. Each button reports a fixed code and then dismisses the popup. Dismissal reaches
 * onDismiss, so the state callback gets true on show and false on dismiss.
 */
package com.xh.handwritingtool.weiget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.handtoolview.R
import com.xh.handwritingtool.uils.HandToolUtils
import com.xh.handwritingtool.weiget.base.BasePopupWindow

class ChoiceAreaOperationPopupManager(context: Context) : PopupWindow.OnDismissListener {

    private val mContext = context

    private val mLayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    private var mPopupWindow: BasePopupWindow? = null

    private val mPopupWindowWidth = HandToolUtils.getDimension(mContext, R.dimen.dp_160)

    private val mPopupWindowHeight = HandToolUtils.getDimension(mContext, R.dimen.dp_76)

    private val mMarginDimension = HandToolUtils.getDimension(mContext, R.dimen.dp_8)

    /**
     * 区域选择状态监听器
     */
    var mAreaOperationStateObserver: ((Boolean) -> Unit)? = null

    /**
     * 区域图像操作监听器
     */
    var mAreaOperationSelectObserver: ((Int) -> Unit)? = null

    fun initPopupWindow(attachView: View, orientationIsVertical: Boolean) {
        // The window and its click wiring are built only once, and every later call reuses the
        // stored instance.
        if (mPopupWindow == null) {
            @SuppressLint("InflateParams")
            val layout = mLayoutInflater.inflate(R.layout.layout_hand_writing_tool_area_operation_popup_window, null, false)

            val basePopupWindow = BasePopupWindow(layout, mPopupWindowWidth, mPopupWindowHeight)
            mPopupWindow = basePopupWindow
            basePopupWindow.apply {
                // With a transparent background and outside touches allowed, a tap outside the
                // popup dismisses it.
                setBackgroundDrawable(ColorDrawable(0))
                isOutsideTouchable = true
                setOnDismissListener(this@ChoiceAreaOperationPopupManager)
                isClippingEnabled = false
                isTouchable = true
            }

            layout.findViewById<View>(R.id.cl_area_operation_move).setOnClickListener {
                // Move, copy and clear report 4, 3 and 2 respectively, and the popup is dismissed
                // before the click is tracked.
                mAreaOperationSelectObserver?.invoke(4)
                dismissPopupWindow()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            layout.findViewById<View>(R.id.cl_area_operation_copy).setOnClickListener {
                mAreaOperationSelectObserver?.invoke(3)
                dismissPopupWindow()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            layout.findViewById<View>(R.id.cl_area_operation_clear).setOnClickListener {
                mAreaOperationSelectObserver?.invoke(2)
                dismissPopupWindow()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }


        }

        // In vertical mode the popup sits right of the anchor with a margin and moves up by half
        // of the anchor width plus the popup height: a width of 60 and a height of 76 give y =
        // -68. In horizontal mode it is centred under the anchor, so a width of 60 and a popup of
        // 160 give x = -50, and it drops by the margin.
        if (orientationIsVertical) {
            mPopupWindow?.showAsDropDown(
                attachView,
                attachView.width + mMarginDimension,
                -(attachView.width + mPopupWindowHeight) / 2
            )
        } else {
            mPopupWindow?.showAsDropDown(
                attachView,
                (attachView.width - mPopupWindowWidth) / 2,
                mMarginDimension
            )
        }

        mAreaOperationStateObserver?.invoke(true)
    }

    fun dismissPopupWindow() {
        mPopupWindow?.dismiss()
    }

    /**
     * The elvis to Unit keeps the Unit return type when no observer is set.
     */
    override fun onDismiss() = mAreaOperationStateObserver?.invoke(false) ?: Unit

}
