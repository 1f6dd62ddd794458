package com.zalnerex.service.control

import android.content.Context

/**
 * Stand-in for the device platform's usage control: the control period is the one the setting
 * xh.control names ("beginMillis,endMillis"); unset, no period applies.
 */
object ControlManager {

    fun getControlData(req: ControlReq, forwardTipMinute: Int): TimeControl? =
        System.getProperty("xh.control")?.split(",")?.let { TimeControl(it[0].trim().toLong(), it[1].trim().toLong()) }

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
