/*
 * Formats Dates with fixed patterns, building a new SimpleDateFormat on every call so no formatter
 * is shared between threads, and does weekday, week-start and month-start arithmetic on Calendar
 * in the default time zone. startOfDay zeroes the clock fields, and the week and month helpers
 * then move only the date.
 */
package com.xh.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and calendar arithmetic in the device's time zone. Weeks start on Monday;
 * weekday numbers run from 1 (Monday) to 7 (Sunday).
 */
public class TimeUtil {
    /**
     * Indexed by weekday minus 1: Monday at 0, Sunday at 6.
     */
    private static final String[] WEEK_NAMES = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * Whole seconds from date until now.
     */
    public static int compareTimeSecond(Date date) {
        // Negative for a date in the future; the int cast overflows once the gap passes about 68
        // years.
        return (int) ((System.currentTimeMillis() - date.getTime()) / 1000);
    }

    /**
     * "mm:ss", or "HH:mm:ss" from one hour on.
     */
    public static String getFormatTimeBySecond(int second) {
        // Negative input counts as 0; 3725 gives 1 h, 2 min, 5 s, "01:02:05", and 125 gives
        // "02:05". Hours do not wrap at 24: 90000 gives "25:00:00".
        second = Math.max(second, 0);
        int h = second / 3600;
        int m = second % 3600 / 60;
        int s = second % 60;
        return h > 0 ? String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s)
                : String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    public static int msToSec(long ms) {
        return (int) (ms / 1000);
    }

    public static String millisToDate() {
        return format("yyyyMMdd", new Date());
    }

    public static String getHour2SecondFromDate(Date date) {
        return format("HH:mm:ss", date);
    }

    public static String getMonth2DayFromDate(Date date) {
        return format("MM-dd", date);
    }

    public static String getMonth2MinuteFromDate(Date date) {
        return format("MM-dd HH:mm", date);
    }

    public static String getMonth2Minute2FromDate(Date date) {
        return format("MM月dd日 HH:mm", date);
    }

    public static String getYear2MinuteFromDate(Date date) {
        return format("yyyy-MM-dd HH:mm", date);
    }

    public static String getYear2Minute3FromDate(Date date) {
        return format("yyyy年MM月dd日 HH:mm", date);
    }

    public static String getYear2SecondFromDate(Date date) {
        return format("yyyy-MM-dd HH:mm:ss", date);
    }

    public static String getYear2MsFromDate(Date date) {
        return format("yyyy-MM-dd HH:mm:ss.SSS", date);
    }

    public static String getYear2Month(Date date) {
        return format("yyyy年MM月", date);
    }

    private static int weekday(Calendar calendar) {
        // Calendar numbers Sunday 1 to Saturday 7; minus 1 makes Monday 1 and Sunday 0, which
        // becomes 7.
        int day = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return day == 0 ? 7 : day;
    }

    public static int getWeekOfToday() {
        return weekday(Calendar.getInstance());
    }

    public static String getWeekOfDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return WEEK_NAMES[weekday(calendar) - 1];
    }

    private static Calendar startOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * Midnight starting this week's Monday, in milliseconds.
     */
    public static long getWeekFirstDay() {
        Calendar calendar = startOfDay(System.currentTimeMillis());
        // Adds 1 - weekday days: a Wednesday (3) moves back 2 and a Sunday (7) back 6, so Sunday
        // closes the week that began the Monday before; Calendar carries across month and year
        // ends.
        calendar.add(Calendar.DAY_OF_MONTH, 1 - weekday(calendar));
        return calendar.getTimeInMillis();
    }

    /**
     * Midnight starting the first day of the month that holds time, in milliseconds.
     */
    public static long getMonthFirstDay(long time) {
        Calendar calendar = startOfDay(time);
        // The clock is already at midnight, so setting the day to 1 is enough.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }

    /**
     * Whether the "HH:mm:ss" time now lies in [start, end]; false when any of them does not parse.
     */
    public static boolean isEffectiveDate(String now, String start, String end) {
        // All three are parsed as clock times on one base day, so only time of day is compared and
        // both ends count; a range crossing midnight such as 22:00:00 to 06:00:00 contains
        // nothing.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
        try {
            long n = format.parse(now).getTime();
            return n >= format.parse(start).getTime() && n <= format.parse(end).getTime();
        } catch (ParseException | NullPointerException e) {
            return false;
        }
    }
}
