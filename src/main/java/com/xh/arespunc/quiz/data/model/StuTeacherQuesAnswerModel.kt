/*
 * Defines node-type codes 0 to 3 and maps day-range constants to Chinese Q&A section titles.
 */
package com.xh.arespunc.quiz.data.model

val TIME_NODE = 0
val TEACHER_NODE = 1
val RESERVATION_NODE = 2
val EMPTY_NODE = 3

val timemap = mapOf<Int, String>(
    HISTORY_DAY to "往日答疑",
    TODAY to "今日答疑",
    RECENTLY_DAY to "近日答疑",
    FUTURE_DAY to "将来答疑"
)
