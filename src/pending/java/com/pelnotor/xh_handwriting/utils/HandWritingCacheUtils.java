package com.pelnotor.xh_handwriting.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 笔画字段解析；绘制类型、颜色、压力等重复值较多的字段走缓存
 */
public class HandWritingCacheUtils {
    private static final Map<String, Integer> sIntCache = new ConcurrentHashMap<>();
    private static final Map<String, Float> sFloatCache = new ConcurrentHashMap<>();

    public static int toInt(String seg) {
        try {
            return Integer.parseInt(seg.trim());
        } catch (Exception e) {
            return (int) toFloat(seg);
        }
    }

    public static float toFloat(String seg) {
        return toFloat(seg, 0f);
    }

    public static float toFloat(String seg, float def) {
        try {
            return Float.parseFloat(seg.trim());
        } catch (Exception e) {
            return def;
        }
    }

    public static int cachedToInt(String seg) {
        Integer value = sIntCache.get(seg);
        if (value == null) {
            value = toInt(seg);
            sIntCache.put(seg, value);
        }
        return value;
    }

    public static float cachedToFloat(String seg) {
        Float value = sFloatCache.get(seg);
        if (value == null) {
            value = toFloat(seg);
            sFloatCache.put(seg, value);
        }
        return value;
    }

    public static float keepDecimalPoint1(float value) {
        return keepDecimalPoint(value, 1);
    }

    /**
     * Rounds half up to the given number of decimals; 1.256 with 2 gives 1.26.
     */
    public static float keepDecimalPoint(float value, int decimals) {
        float pow = (float) Math.pow(10, decimals);
        return Math.round(value * pow) / pow;
    }
}
