/*
 * Display text helper: "abcd" becomes "abc...", while "abc" returns unchanged.
 */
package com.xh.arespunc.quiz.util

object QuizUtil {
    /** A name cut to three characters, "..." marking the cut. */
    fun getThreeStr(str: String): String = if (str.length > 3) str.substring(0, 3) + "..." else str
}
