/*
 * Converts between epoch milliseconds and Joda local dates and times, compares them with today,
 * and formats them as text. Epoch conversions go through java.util.Date in the default time zone.
 * The Long-to-Joda conversions return null on any failure, while the formatting overloads turn a
 * null Long into epoch zero. Comparisons with today first reduce a date-time to its local date, so
 * the time of day never matters. toStringWithAll builds a Chinese label relative to a supplied
 * now.
 */
package com.xh.common.ext

import java.util.Date

import org.joda.time.LocalDate
import org.joda.time.LocalDateTime

fun Long.toLocalDateTime(): LocalDateTime? {
    return try {
        LocalDateTime.fromDateFields(Date(this))
    } catch (e: Throwable) {
        null
    }
}

fun Long.toLocalDate(): LocalDate? {
    return try {
        LocalDate.fromDateFields(Date(this))
    } catch (e: Throwable) {
        null
    }
}

fun LocalDate.getTime(): Long {
    return toDate().time
}


fun LocalDateTime.getTime(): Long {
    return toDate().time
}

fun LocalDate.isToday(): Boolean {
    return isEqual(LocalDate.now())
}

fun LocalDateTime.isToday(): Boolean {
    val date = toLocalDate()
    return date.isToday()
}

fun LocalDate.isHistory(): Boolean {
    return isBefore(LocalDate.now())
}

fun LocalDateTime.isHistory(): Boolean {
    val date = toLocalDate()
    return date.isHistory()
}

fun LocalDate.isFuture(): Boolean {
    return isAfter(LocalDate.now())
}

fun LocalDateTime.isFuture(): Boolean {
    val date = toLocalDate()
    return date.isFuture()
}


/**
 * 过滤时间
 */
fun LocalDateTime?.toTimeFormat(pattern: String = "HH:mm"): String {
    return this?.toString(pattern) ?: ""

}

/**
 * A null receiver becomes 0, so it formats the epoch instant in the local zone rather than
 * returning an empty string.
 */
fun Long?.toTimeFormat(pattern: String = "HH:mm"): String {
    return LocalDateTime.fromDateFields(Date(this ?: 0)).toTimeFormat(pattern)

}

fun Long?.toTimeStringWithAll(now: LocalDateTime = LocalDateTime.now()): String {
    return LocalDateTime.fromDateFields(Date(this ?: 0)).toStringWithAll(now)
}


/**
 * 和现在比较 来过滤日期
 * 若不同年 展示 年 月 日 HH:mm
 * 若同年 昨天、今天、明天 展示 昨天/今天/明天 HH:mm
 * 其余 展示 月 日 HH:mm
 */
fun LocalDateTime?.toStringWithAll(now: LocalDateTime = LocalDateTime .now()): String {
    ///若同年 不带年
    this ?: return ""
    val builder = StringBuilder()
    var needDate = false
    if (this.year != now.year) {
        builder.append("${this.year}年")
        needDate = true
    } else { //若在同年 判断日
        // Only the day-of-year difference within the same year is checked. For example, 15 March
        // 09:30 against a now of 16 March gives -1 and the text 昨天09:30.
        val i = this.dayOfYear - now.dayOfYear
        when (i) {
            -1 -> {//昨天
                builder.append("昨天")
            }
            0 -> {//今天
                builder.append("今天")
            }
            1 -> {//明天
                builder.append("明天")
            }
            else -> {
                needDate = true
            }
        }
    }
    if (needDate) { // 要求带月日的
        builder.append("${this.monthOfYear}月${this.dayOfMonth}日")
    }
    builder.append(this.toString("HH:mm"))
    return builder.toString()
}


fun LocalDateTime?.toMonthDayHourMin(now: LocalDateTime = LocalDateTime .now()): String{
    this ?: return ""
    val builder = StringBuilder()
    builder.append("${this.monthOfYear}月${this.dayOfMonth}日")
    builder.append(this.toString("HH:mm"))
    return builder.toString()
}
