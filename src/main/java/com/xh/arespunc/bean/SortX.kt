/*
 * Sort state as three flags: empty, sorted and unsorted.
 */
package com.xh.arespunc.bean

data class SortX(
    val empty: Boolean,
    val sorted: Boolean,
    val unsorted: Boolean
)
