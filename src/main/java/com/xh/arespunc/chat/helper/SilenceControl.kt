/*
 * Returns whether the school-wide silence switch is on, and treats a missing SilenceModel as off;
 * only the passing cases are logged.
 */
package com.xh.arespunc.chat.helper

import com.xh.xhcore.common.http.strategy.LogUtils

object SilenceControl {
    private const val TAG = "SessionControlHelper"
    fun controlResult(silenceModel: SilenceModel?): Boolean {
        silenceModel ?: run {
            LogUtils.d(TAG, "{status:pass, reason: 禁言信息为空}")
            return false
        }
        if (!silenceModel.silence.isOpen)
            LogUtils.d(TAG, "{status:pass, reason: 全局不管控}")
        return silenceModel.silence.isOpen
    }
}
