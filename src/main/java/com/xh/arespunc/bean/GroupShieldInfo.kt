/*
 * Deserialized silence state; SerializedName maps the JSON keys groupSilence and silence onto the
 * is-prefixed Kotlin properties.
 */
package com.xh.arespunc.bean

import com.google.gson.annotations.SerializedName

/**
 * Silence state of a group: whole-group silence, the current user's silence and the silenced
 * member ids.
 */
class GroupShieldInfo {
    @SerializedName("groupSilence")
    var isGroupSilence: Boolean = false
    @SerializedName("silence")
    var isSilence: Boolean = false
    var silenceMember: List<Int>? = null
}
