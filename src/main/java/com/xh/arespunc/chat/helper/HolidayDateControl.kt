/*
 * Decides whether a day's DateRecord stays under the silence rules in a SilenceModel; true means
 * control applies, and each passing case returns false with a logged reason.
 */
package com.xh.arespunc.chat.helper

import com.xh.xhcore.common.http.strategy.LogUtils

object HolidayDateControl {

    private const val TAG = "SessionControlHelper"

    fun controlResult(dateRecord: DateRecord?, silenceModel: SilenceModel): Boolean {
        dateRecord ?: run {
            LogUtils.d(TAG, "{status:pass, reason: 节假日信息为空}")
            return false
        }
        // A holiday type is exempt only when the school's matching flag is off, and a day with
        // neither flag set stays controlled.
        if (dateRecord.isCustomizeHoliday && !silenceModel.silence.customizeHoliday) {
            LogUtils.d(TAG, "{status:pass, reason: 自定义节假日不管控}")
            return false
        }
        if (dateRecord.isHoliday && !silenceModel.silence.holiday) {
            LogUtils.d(TAG, "{status:pass, reason: 法定节假日不管控}")
            return false
        }
        return true
    }

}
