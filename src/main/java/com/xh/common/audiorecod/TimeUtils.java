/*
 * Converts recording durations from milliseconds to whole seconds, checks them against a 60-second
 * cap, and formats the current time as a compact stamp.
 */
package com.xh.common.audiorecod;

import java.text.SimpleDateFormat;

public class TimeUtils {
    public final static int MAX_RECORD_TIME = 60;

    public static int recordTimeInfo(long time) {
        return MAX_RECORD_TIME - (int) time / 1000;
    }

    public static boolean checkCanRecord(long recordTime) {
        // Allows up to 60 whole seconds: 60500 ms gives 60, and 0 > -1 is true, while 61000 ms
        // gives -1, which is false.
        return MAX_RECORD_TIME - msToSec(recordTime) > -1;
    }

    public static int msToSec(long ms) {
        return (int) ms / 1000;
    }

    public static boolean mintimeLimit(long recordTime) {
        return msToSec(recordTime) <= 1;
    }

    public static String getCurrentTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        return simpleDateFormat.format(System.currentTimeMillis());
    }
}
