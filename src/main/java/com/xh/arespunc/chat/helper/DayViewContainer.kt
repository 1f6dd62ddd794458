/*
 * Holds one calendar day cell. When a day inside the displayed month is clicked, it scans the map
 * for the entry whose date equals the bound day and passes that message's id to the callback.
 * Every click is then reported to Sensors analytics.
 */
package com.xh.arespunc.chat.helper

import android.view.View
import android.widget.TextView
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.DayPosition
import com.kizitonwose.calendar.view.ViewContainer
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.arespunc.R
import com.xh.common.db.ChatMsg
import java.time.LocalDate

class DayViewContainer(
    msgs: Map<LocalDate, ChatMsg>, jumpCallback: ((String) -> Unit)?,
    view: View
) : ViewContainer(view) {
    /**
     * The day binder assigns this on each bind. A click before the first bind would throw.
     */
    lateinit var day: CalendarDay
    val textView: TextView = view.findViewById(R.id.exTwoDayText)

    init {
        textView.setOnClickListener { v ->

            if (day.position == DayPosition.MonthDate) {
                // The whole map is scanned instead of using a keyed lookup, and the callback fires
                // for each matching entry.
                msgs.forEach { (date, msg) ->
                    if (day.date == date && jumpCallback != null) {
                        jumpCallback(msg.id)
                    }
                }
            }

            // This runs for every click, including clicks on days outside the month.
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }
}
