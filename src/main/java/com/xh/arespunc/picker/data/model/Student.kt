package com.xh.arespunc.picker.data.model

/**
 * 学生
 * @param userId 学生ID
 * @param userName 学生名称
 */
data class Student(
    var userId: Long = 0L,
    var userName: String = ""
)
