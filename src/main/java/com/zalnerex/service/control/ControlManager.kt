package com.zalnerex.service.control

import android.content.Context

object ControlManager {

    /**
     * Control periods are set on the device platform, which this host does not have (stand-in):
     * no period applies.
     */
    fun getControlData(req: ControlReq, forwardTipMinute: Int): TimeControl? = null

    /** Null when the period neither runs now nor starts within forwardTipMinute minutes. */
    fun createControlDialog(
        context: Context,
        packageName: String,
        forwardTipMinute: Int,
        timeControl: TimeControl,
        controlCallBack: ControlDialog.ControlCallBack?
    ): ControlDialog? = when {
        timeControl.isEnable() -> ControlDialog(context, "当前处于管控时间，暂时无法使用", true, controlCallBack)
        timeControl.isInForward(forwardTipMinute) -> {
            val minutes = (timeControl.beginTime - System.currentTimeMillis() + 59_999) / 60_000
            ControlDialog(context, "${minutes}分钟后将进入管控时间", false, controlCallBack)
        }
        else -> null
    }
}
