package com.xh.microrecord.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class TimeUtil {
    private static final Random RANDOM = new Random();

    /**
     * 前缀 + 时间 + 分隔符 + 4 位随机数，如 20240510103000-4821
     */
    public static String randomFileName2(String prefix, String separator) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date())
                + separator + (1000 + RANDOM.nextInt(9000));
    }
}
