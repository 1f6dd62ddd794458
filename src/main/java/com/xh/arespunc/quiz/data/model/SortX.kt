/*
 * Repeats Sort's three sort-state flags as a distinct type, so the two are not interchangeable.
 */
package com.xh.arespunc.quiz.data.model

data class SortX(
    val empty: Boolean,
    val sorted: Boolean,
    val unsorted: Boolean
)
