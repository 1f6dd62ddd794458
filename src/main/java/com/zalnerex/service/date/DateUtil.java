/*
 * Formats a date by pattern in the default locale and names its weekday through the Week enum.
 */
package com.zalnerex.service.date;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static String dateToString(Date date, String pattern) {
        // A new formatter is made on each call, so no formatter state is shared between callers.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static Week getWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so a Wednesday gives 4, index 3,
        // WEDNESDAY; the weekday is taken in the default time zone.
        return Week.values()[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** In Calendar.DAY_OF_WEEK order; cn is the full Chinese name, cn_s the short one. */
    public enum Week {
        SUNDAY("星期日", "周日"),
        MONDAY("星期一", "周一"),
        TUESDAY("星期二", "周二"),
        WEDNESDAY("星期三", "周三"),
        THURSDAY("星期四", "周四"),
        FRIDAY("星期五", "周五"),
        SATURDAY("星期六", "周六");

        private final String cn;
        private final String cn_s;

        Week(String cn, String cn_s) {
            this.cn = cn;
            this.cn_s = cn_s;
        }

        public String getCn() {
            return cn;
        }

        public String getCn_s() {
            return cn_s;
        }
    }
}
