/*
 * Formats question and session times as Chinese text in the device's default time zone, used by
 * both Calendar and SimpleDateFormat.
 */
package com.xh.arespunc.quiz.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object QuizTimeUtil {
    private const val MINUTE = 60_000L
    private const val DAY = 24 * 60 * MINUTE

    fun getStartOfDay(time: Long): Long = Calendar.getInstance().run {
        timeInMillis = time
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
        timeInMillis
    }

    /** Time of a question or reply: relative within the hour, then today/yesterday, then the date. */
    fun getQuizItemTimeStr(time: Long): String {
        val now = System.currentTimeMillis()
        val today = getStartOfDay(now)
        // Checked in order: 90 minutes ago today gives the today form, 30 seconds ago the just-now
        // text; a future time has a negative difference and lands in that first branch too.
        return when {
            now - time < MINUTE -> "刚刚"
            // Whole minutes by truncation: 5 min 50 s ago shows 5.
            now - time < 60 * MINUTE -> "${(now - time) / MINUTE}分钟前"
            time >= today -> "今天 " + format("HH:mm", time)
            time >= today - DAY -> "昨天 " + format("HH:mm", time)
            format("yyyy", time) == format("yyyy", now) -> format("MM-dd HH:mm", time)
            else -> format("yyyy-MM-dd HH:mm", time)
        }
    }

    /** A Q&A session's time: its start, or start to end; an end of -1 means a single time. */
    fun getQuizTitleTimeStr(startTime: Long, endTime: Long): String {
        val start = format("MM月dd日 HH:mm", startTime)
        if (endTime == -1L) return start
        val sameDay = getStartOfDay(startTime) == getStartOfDay(endTime)
        // A 09:00 to 10:30 session on one day shows the end as time only; one running past
        // midnight repeats month and day.
        return start + "-" + format(if (sameDay) "HH:mm" else "MM月dd日 HH:mm", endTime)
    }

    private fun format(pattern: String, time: Long) = SimpleDateFormat(pattern, Locale.CHINA).format(Date(time))
}
