package com.xh.arespunc.picker.data.model

import com.google.gson.annotations.SerializedName

/**
 * 年级
 * @param grade 年级
 * @param gradeName 年级名称
 * @param classes 班级列表
 */
data class Grade(
    var grade: Int = 0,
    var gradeName: String = "",
    @SerializedName(value = "classes", alternate = ["classesMembersDTOS"])
    val classes: List<Clazz> = arrayListOf()
)
