/*
 * Date helpers for the calendar widgets. They format Joda LocalDate values with fixed patterns,
 * compute the selectable range from a fixed first day, and check whether a date falls inside a
 * range, counting both ends.
 */
package com.xh.common.widget.calendar

import kotlin.jvm.JvmStatic
import org.joda.time.LocalDate

object CalendarHelper {

     fun toDateIntervalText(date: LocalDate): String {
        return date.toString("yyyy-MM-dd")
    }

    fun toMainText(date: LocalDate): String {
        return date.toString("yyyy年MM月dd日")
    }


    fun getMainDateStart(): LocalDate = LocalDate(2023, 1, 1)

    /**
     * Returns start, initial and end dates. A now before the start is clamped to the start. The
     * end keeps the day but moves to December three years later, so a day-15 date ends on day 15
     * of December.
     */
    fun getMainDateInterval(now: LocalDate = LocalDate.now()): Triple<LocalDate, LocalDate, LocalDate> {
        val dateStart = getMainDateStart()
        //最小为开始时间
        val initDate = if (now.isBefore(dateStart)) dateStart else now
        //最大为当前时间3年以后那一年的12月（日不变）
        val dateEnd = initDate.plusYears(3).monthOfYear().withMaximumValue()

        return Triple(dateStart, initDate, dateEnd)
    }


    @JvmStatic
     fun isBetweenDateRanges(start: LocalDate, end: LocalDate, cur: LocalDate): Boolean {
        // Both ends count as inside. If start is after end, only an exact endpoint match returns
        // true.
        return if (start.isEqual(cur) || end.isEqual(cur)) {
            true
        } else {
            cur.isAfter(start) && cur.isBefore(end)
        }
    }

}
