/*
 * Three boolean flags for sort state: empty, sorted and unsorted, all required.
 */
package com.xh.arespunc.quiz.data.model

data class Sort(
    val empty: Boolean,
    val sorted: Boolean,
    val unsorted: Boolean
)
