/*
 * Sets up real-time usage control for the app: which rules are on, the request object for this
 * package, and what happens when a rule forces the app to close. init must run with the
 * Application before control takes effect. LauncherActivity is passed in the Config list handed to
 * ControlRealTimeManager. On exit the activity stack is cleared by message and the process is
 * killed.
 */
package com.xh.common.util

import android.app.Activity
import android.app.Application
import com.xh.arespunc.launcher.view.LauncherActivity
import com.xh.xhcore.common.base.XhBaseApplication
import com.xh.xhcore.common.util.XHAppUtil
import com.zalnerex.service.control.ControlRealTimeManager
import com.zalnerex.service.control.ControlReq
import com.zalnerex.service.control.ControlSwitch
import com.zalnerex.service.control.TimeControl

object ControlServerManager {

    /**
     * Enables the night, long-use and scene-switch rules by chaining setters on one ControlSwitch.
     */
    val controlSwitch = ControlSwitch()
        .setNightForbid(true)   // 夜间禁用
        .setLongTime(true)      // 手动长时间使用
        .setScene(true)         // 切换应用场景

    /**
     * Built when ControlServerManager is first accessed, so XhBaseApplication.mContext must
     * already be set by then.
     */
    val controlReq = ControlReq(XhBaseApplication.mContext, XHAppUtil.getPackageName())
    var forward = true

    /**
     * Registers the exit callback once. Calling init again passes a new config and callback to the
     * same singleton.
     */
    fun init(application: Application) {
        ControlRealTimeManager.get()
            .init(
                application, ControlRealTimeManager.Config(
                    mutableListOf(
                        LauncherActivity::class.java
                    )
                )

            )
            .setControlCallBack(object : ControlRealTimeManager.ControlRealTimeCallBack() {
                /**
                 * // 退出应用，有的启动页不是Activity形式,则不要使用finish()
                 * @param activity Activity
                 * @param timeControl 当前限制规则
                 */
                override fun onExit(activity: Activity, timeControl: TimeControl) {
                    // The message is sent before System.exit, which ends the process immediately
                    // without finishing activities normally.
                    ContextMessage.sendMsg("clearActivityTask")
                    System.exit(0)
                }
            })


    }


}
