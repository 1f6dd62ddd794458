/*
 * Formats a count of seconds as a clock-style duration string.
 */
package com.zalnerex.agora.utils;

public class TimeUtils {
    /**
     * 把秒转换为 00:00:00的格式（不足一小时时为 00:00）
     */
    public static String getDuration(long second) {
        long h = second / 3600;
        long d = second % 3600 / 60;   //  60 * 60 = 3600秒
        long s = second % 60;
        // Hours are dropped when zero: 3725 gives 01:02:05, while 125 gives 02:05.
        String result = (h != 0 ? getNumString(h) + ":" : "") + getNumString(d) + ":" + getNumString(s);

        return result;
    }


    /**
     * 把数字转换为时间
     */
    private static String getNumString(long num) {
        return num < 10 ? "0" + num : String.valueOf(num);
    }

}
