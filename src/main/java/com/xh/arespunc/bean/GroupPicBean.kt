/*
 * Deserialized camera setting; SerializedName maps the JSON key pic to isPic, and seconds stays
 * nullable so a missing value differs from 0.
 */
package com.xh.arespunc.bean

import com.google.gson.annotations.SerializedName

/**
 * Camera setting of a group: on or off, seconds until it closes (null when unset) and the members
 * whose camera is off.
 */
class GroupPicBean {
    @SerializedName("pic")
    var isPic: Boolean = false
    var seconds: Long? = null
    var offMembers: List<Int>? = null
}
