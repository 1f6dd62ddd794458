/*
 * Integer division and decimal-place formatting helpers built on BigDecimal and DecimalFormat.
 */
package com.xh.common.util

import java.math.BigDecimal
import java.text.DecimalFormat

/**
 * 小数点精度工具
 */
object DecimalFormatUtil {

    @JvmStatic
    fun divide(divisor: Int, dividend: Int, roundedDecimalPlaces: Int): BigDecimal {
        // A zero dividend is replaced by 1, and 4 is BigDecimal's ROUND_HALF_UP. For example,
        // divide(1, 3, 2) gives 0.33, and divide(5, 0, 2) gives 5.00.
        return BigDecimal(divisor).divide(BigDecimal(if (dividend == 0) 1 else dividend), roundedDecimalPlaces, 4)
    }

    fun BigDecimal.formatRoundedDecimalPlaces(roundedDecimalPlaces: Int): String {
        return formatRoundedDecimalPlaces(this, roundedDecimalPlaces)
    }

    /**
     * With roundedDecimalPlaces of 2 the pattern is "###.##", so 3.456 becomes "3.46" and 3.10
     * becomes "3.1". A value of 0 or less gives "###", with no fraction shown.
     */
    fun formatRoundedDecimalPlaces(any: Any, roundedDecimalPlaces: Int): String {
        val decimalFormat = StringBuilder("###")
        if (roundedDecimalPlaces >= 1) {
            decimalFormat.append(".")
            for (index in 1..roundedDecimalPlaces) {
                decimalFormat.append("#")
            }
        }
        return format(any, decimalFormat.toString())
    }

    fun format(any: Any, pattern: String): String {
        return DecimalFormat(pattern).format(any)
    }

}
