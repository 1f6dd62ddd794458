/*
 * JvmStatic and JvmOverloads let Java call both as statics, default optional.
 */
package com.xh.common.util

/**
 * Lenient number conversion: a number keeps its value, anything else is parsed from its text;
 * null or unparsable text gives the default.
 */
object NumberUtil {

    /**
     * A Double is truncated, 3.9 to 3; text is trimmed but must be a whole number, so " 42 " gives
     * 42 and "3.9" gives the default.
     */
    @JvmStatic
    @JvmOverloads
    fun toInt(value: Any?, default: Int = 0): Int =
        if (value is Number) value.toInt() else value?.toString()?.trim()?.toIntOrNull() ?: default

    @JvmStatic
    @JvmOverloads
    fun toLong(value: Any?, default: Long = 0L): Long =
        if (value is Number) value.toLong() else value?.toString()?.trim()?.toLongOrNull() ?: default
}
