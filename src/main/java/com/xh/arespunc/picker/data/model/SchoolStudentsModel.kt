package com.xh.arespunc.picker.data.model

import com.google.gson.annotations.SerializedName

/**
 * 学校学生列表响应
 * @param code 响应码
 * @param schoolName 学校名
 * @param grades 年级列表
 * */
data class SchoolStudentsModel(
    var code: Int = 0,
    var schoolName: String = "",
    @SerializedName(value = "classes", alternate = ["classesInfoDTOS"])
    var grades: List<Grade> = arrayListOf()
) {
    /**
     * Only code 0 counts as success; grades may still be empty when this is true.
     */
    fun isSuccess(): Boolean {
        return code == 0
    }
}
