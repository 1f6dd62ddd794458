/*
 * Carries two flags telling whether a result page is sorted.
 */
package com.xh.arespunc.contact.schoolmate.bean

data class Sort(
    val sorted: Boolean,
    val unsorted: Boolean
)
