/*
 * Deserialized reply; SerializedName maps the JSON key custom onto the is-prefixed Kotlin property
 * isCustom.
 */
package com.xh.arespunc.bean

import com.google.gson.annotations.SerializedName

/**
 * The custom student group the server created.
 */
class CreateStudentGroupResBean {
    var id: Long = 0
    var name: String? = null
    var type: Int = 0
    var schoolId: Int = 0
    @SerializedName("custom")
    var isCustom: Boolean = false
}
