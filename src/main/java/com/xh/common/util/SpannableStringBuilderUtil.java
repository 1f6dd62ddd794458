/*
 * Wraps text in a SpannableStringBuilder and adds one color or size span over the first or last
 * occurrence of a substring, then returns the builder for display.
 */
package com.xh.common.util;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.xh.xhcore.common.util.XHLog;

/**
 * 局部字体变色
 */
public class SpannableStringBuilderUtil {

    /**
     * 生成对应的字体颜色
     */
    public static SpannableStringBuilder create(String indexOfStr, String totalStr, ForegroundColorSpan colorSpan) {
        return create(indexOfStr, "", totalStr, colorSpan);
    }

    /**
     * The search ignores case and starts at index prev.length(), so prev only skips that many
     * characters and its content is never compared. E.g. total "abcabc", target "ABC", prev "x":
     * the search from 1 finds 3, so characters 3 to 6 are colored. When there is no match, the
     * start is -1, setSpan throws IndexOutOfBoundsException, and the exception is logged and the
     * unstyled text returned.
     */
    public static SpannableStringBuilder create(String indexOfStr, String prev, String totalStr, ForegroundColorSpan colorSpan) {
        SpannableStringBuilder builder = new SpannableStringBuilder(totalStr);
        try {
            if (TextUtils.isEmpty(prev)) {
                prev = "";
            }
            builder.setSpan(colorSpan, totalStr.toLowerCase().indexOf(indexOfStr.toLowerCase(), prev.length()), totalStr.toLowerCase().indexOf(indexOfStr.toLowerCase(), prev.length()) + indexOfStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } catch (IndexOutOfBoundsException e) {
            XHLog.d("span","找不到对应string");
        }
        return builder;
    }

    public static SpannableStringBuilder createLastIndex(String indexOfStr, String totalStr, ForegroundColorSpan colorSpan) {
        SpannableStringBuilder builder = new SpannableStringBuilder(totalStr);
        // The last occurrence is spanned and the match is case-sensitive. With no match the start
        // is -1, and the exception from setSpan is not caught here.
        builder.setSpan(colorSpan, totalStr.lastIndexOf(indexOfStr), totalStr.lastIndexOf(indexOfStr) + indexOfStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public static SpannableStringBuilder create(String indexOfStr, String totalStr, ForegroundColorSpan colorSpan, SpannableStringBuilder builder) {
        // These overloads add a span to a builder the caller already holds, so several spans can
        // be stacked on the same text. totalStr must be that builder's text, since the offsets are
        // computed from it. The first occurrence is used, case-sensitively, and a missing match
        // throws from setSpan.
        builder.setSpan(colorSpan, totalStr.indexOf(indexOfStr), totalStr.indexOf(indexOfStr) + indexOfStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;

    }

    public static SpannableStringBuilder create(String indexOfStr, String totalStr, AbsoluteSizeSpan absoluteSizeSpan, SpannableStringBuilder builder) {
        builder.setSpan(absoluteSizeSpan, totalStr.indexOf(indexOfStr), totalStr.indexOf(indexOfStr) + indexOfStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;

    }
}
