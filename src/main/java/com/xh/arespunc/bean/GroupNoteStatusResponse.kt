/*
 * Wraps a single Boolean named note in a data class.
 */
package com.xh.arespunc.bean

data class GroupNoteStatusResponse(
    val note: Boolean
)
