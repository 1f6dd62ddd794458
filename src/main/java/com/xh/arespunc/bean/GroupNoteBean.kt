/*
 * Deserialized note setting; SerializedName maps the JSON key note to isNote, and missing keys
 * leave off, 0 and null.
 */
package com.xh.arespunc.bean

import com.google.gson.annotations.SerializedName

/**
 * Note setting of a group: on or off, seconds until it closes (0 when unset) and the members
 * allowed while it is off.
 */
class GroupNoteBean {
    @SerializedName("note")
    var isNote: Boolean = false
    var seconds: Long = 0
    var openMembers: List<Int>? = null
}
