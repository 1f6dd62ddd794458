package com.xh.arespunc.picker.data.model

/**
 * 班级
 * @param id 班级ID
 * @param grade 年级
 * @param name 班级名称
 * @param members 学生成员
 */
data class Clazz(
    var id: Long = 0,
    var grade: Int = 0,
    var name: String = "",
    private var members: List<Student>? = arrayListOf()
) {
    /**
     * Gson can set members to null despite the default, so callers get an empty list instead of
     * null; the returned list is not backed by the field.
     */
    fun members(): List<Student> = members ?: arrayListOf()
}
