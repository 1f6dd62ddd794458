/*
 * Decides whether the current moment falls under a silence rule. controlResult walks the rules of
 * a SilenceModel and returns true at the first rule whose weekDay list contains today's week
 * number and whose start/end window admits the current time, logging a pass or reject reason at
 * each check.
 */
package com.xh.arespunc.chat.helper

import com.xh.common.util.TimeUtil
import com.xh.xhcore.common.http.strategy.LogUtils
import java.util.Date

object SilenceTimesControl {


    fun controlResult(silenceModel: SilenceModel): Boolean {
        val times = silenceModel.silence.times
        if (times.isNotEmpty()) {
            for (model in times) {
                // weekDay is split on bare commas and compared as exact strings, so "1,3,5"
                // matches when getWeekOfToday() gives 3, but "1, 3" would not.
                if (!model.weekDay.split(",")
                        .contains(TimeUtil.getWeekOfToday().toString())
                ) {
                    //非管控日期内
                    LogUtils.d("SessionControlHelper","{status:pass, reason: 非管控日期内}")
                    continue
                }
                if (!TimeUtil.isEffectiveDate(
                        TimeUtil.getHour2SecondFromDate(
                            Date()
                        ),
                        model.start,
                        model.end
                    )
                ) {
                    //非管控时间段内
                    LogUtils.d("SessionControlHelper","{status:pass, reason: 非管控时间段内}")
                    continue
                }
                LogUtils.d("SessionControlHelper","{status:reject, reason: 管控时间段内}")
                return true

            }
        }
        // An empty rule list, or no rule matching both day and time, means no silence.
        return false
    }
}
