/*
 * Shows a small popup next to a tool view that, when tapped, asks for all strokes to be cleared,
 * and reports state through two callbacks. initPopupWindow builds the popup once, positions it
 * beside or below the anchor and reports the rubber state as shown. A tap on the popup either
 * clears at once or first shows a reminder dialog, and each clearing path ends in confirmClear.
 * Every dismissal, whatever its cause, runs onDismiss, which reports the rubber state as hidden.
 */
package com.xh.handwritingtool.weiget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.handtoolview.R
import com.xh.handwritingtool.uils.HandToolUtils
import com.xh.handwritingtool.weiget.base.BasePopupWindow
import com.xh.xhcore.common.util.XHSPUtil

class ChoiceRubberClearAllPopupManager(context: Context) :
    PopupWindow.OnDismissListener {
    /**
     * Called with true each time initPopupWindow shows the popup, and with false from onDismiss.
     */
    var mRubberStateObserver: ((show: Boolean) -> Unit)? = null
    /**
     * Receives the flag given to confirmClear: true only on the external-process path, false on
     * the others.
     */
    var mClearAllStateObserver: ((confirmClearAll: Boolean) -> Unit)? = null

    private var mContext: Context = context
    private var mLayoutInflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    private var mPopupWindow: BasePopupWindow? = null

    private var mPopupWindowWidth: Int =
        HandToolUtils.getDimension(mContext, R.dimen.dp_144)
    private var mPopupWindowHeight: Int =
        HandToolUtils.getDimension(mContext, R.dimen.dp_56)

    //边缘边距
    private val mMarginDimension =
        HandToolUtils.getDimension(mContext, R.dimen.dp_8)

    /**
     * The click handler captures isExternalProcess and isTwiceRemind from the first call only,
     * since the popup and its listener are built once; later calls only reposition and show it.
     */
    fun initPopupWindow(isExternalProcess: Boolean, isTwiceRemind: Boolean, view: View, orientationIsVertical: Boolean) {
        //添加弹出窗口
        if (mPopupWindow == null) {
            val popupView: View = mLayoutInflater.inflate(
                R.layout.layout_hand_writing_tool_clear_all_strokes_popup_window,
                null,
                false
            )
            val popupWindow =
                BasePopupWindow(popupView, mPopupWindowWidth, mPopupWindowHeight)
            mPopupWindow = popupWindow
            popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            popupWindow.isOutsideTouchable = true
            // Routes every dismissal, including outside touches, to onDismiss.
            popupWindow.setOnDismissListener(this)
            popupWindow.isClippingEnabled = false
            popupWindow.isTouchable = true
            popupView.setOnClickListener { v ->
                if (isExternalProcess) {
                    confirmClear(true)
                } else {
                    if (isTwiceRemind){

                        // Once the stored no_more_remind flag is true, the reminder dialog is
                        // skipped and the clear goes straight through.
                        if (XHSPUtil.getBoolean("no_more_remind")){
                            confirmClear(false)
                        } else{
                            // The popup is closed before the dialog appears, so onDismiss has
                            // already reported false; the clear only runs if the dialog's confirm
                            // callback fires.
                            mPopupWindow?.dismiss()
                            val twiceRemindDialogFragment = TwiceRemindDialogFragment()
                            twiceRemindDialogFragment.setOnConfirm { confirmClear(false) }
                            twiceRemindDialogFragment.removeAndShowDialog(
                                HandToolUtils.findActivityByView(popupView),
                                "TwiceRemindDialogFragment",
                                null
                            )
                        }

                    } else{
                        confirmClear(false)
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
        // Vertical: the popup sits to the right, centred on a square anchor; e.g. anchor width 40,
        // margin 8 and popup height 56 give x 48 and y -(40+56)/2 = -48 from the anchor's bottom
        // edge.
        if (orientationIsVertical) {
            mPopupWindow!!.showAsDropDown(
                view,
                view.width + mMarginDimension,
                -(view.width + mPopupWindowHeight) / 2
            )
        } else {
            // Horizontal: the popup is centred under the anchor; e.g. anchor width 40 and popup
            // width 144 give x (40-144)/2 = -52, and y is the margin.
            mPopupWindow!!.showAsDropDown(
                view,
                (view.width - mPopupWindowWidth) / 2,
                mMarginDimension
            )
        }
        mRubberStateObserver?.invoke(true)
    }

    /**
     * Reports first, then dismisses, so the clear observer runs before the rubber observer hears
     * false.
     */
    private fun confirmClear(isExternalProcess: Boolean) {
        mClearAllStateObserver?.invoke(isExternalProcess)
        mPopupWindow?.dismiss()
    }

    override fun onDismiss() {
        mRubberStateObserver?.invoke(false)
    }

    fun dismissPopupWindow() {
        mPopupWindow?.dismiss()
    }
}
