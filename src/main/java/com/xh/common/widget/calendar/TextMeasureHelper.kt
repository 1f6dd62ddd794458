/*
 * Text-fitting helpers for Paint. One shrinks the paint's text size until a string fits a width;
 * the other cuts the string and appends an ellipsis so it fits.
 */
package com.xh.common.widget.calendar

import android.graphics.Paint

// <editor-fold defaultstate="collapsed" desc="描述">
/**
 * <p> 测量相关辅助工具类
 * </p>
 *
 */
// </editor-fold>
object TextMeasureHelper {


    /**
     * 测量 文本大小使其可以完整显示，进行递归
     */
    fun measureTextCompletelyShowTextSize(
        paint: Paint, text: String, maxWidth: Float, step: Float = 1f
    ): Float {
        // This mutates the passed paint. Recursion stops once the text fits, and the final
        // textSize is returned.
        if (paint.measureText(text) > maxWidth) {
            //文本过长，需要缩小
            paint.textSize = paint.textSize - step
            return measureTextCompletelyShowTextSize(paint, text, maxWidth)
        }
        return paint.textSize
    }

    /**
     * 超出宽度时，以“...”缩略展示
     */
    fun measureTextLimit(
        paint: Paint, text: String, maxWidth: Float, limitStr: String = "..."
    ): String {
        var result = text
        if (paint.measureText(text) > maxWidth) {
            // breakText counts the leading characters that fit maxWidth, and one fewer is kept: 10
            // fitting gives 9, leaving room before subString trims further.
            val count = paint.breakText(text, 0, text.length, true, maxWidth, null)
            if (text.length > count - 1) {
                result = subString(paint, text.substring(0, (count - 1).coerceAtLeast(0)), limitStr, maxWidth)
            }
        }
        return result
    }

    /**
     * 以“...”缩略展示
     */
    private fun subString(
        paint: Paint, currentText: String, limitStr: String, reqWidth: Float
    ): String {
        val lastCharIndex = currentText.lastIndex
        var result = currentText + limitStr
        // Trimming stops when the text plus suffix fits or no text remains, so an empty prefix
        // returns the suffix alone even if it is too wide.
        if (currentText.isNotEmpty() && paint.measureText(result) > reqWidth) {
            result = subString(paint, currentText.substring(0, (lastCharIndex - 1).coerceAtLeast(0)), limitStr, reqWidth)
        }
        return result
    }


}
