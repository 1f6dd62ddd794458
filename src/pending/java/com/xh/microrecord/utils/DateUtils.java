package com.xh.microrecord.utils;

public class DateUtils {

    public static long getCurTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * 秒级时间戳
     */
    public static long getTimesTamp() {
        return System.currentTimeMillis() / 1000;
    }
}
