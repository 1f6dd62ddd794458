/*
 * A selectable named entry with timestamps, member count and teacher id, all defaulting to zero or
 * empty.
 */
package com.xh.arespunc.quiz.data.model

data class IndexBean(
    var isChecked: Boolean = false,
    var createdDate: Long = 0L,
    var id: Long = 0L,
    var memberCount: Long = 0L,
    var modifiedDate: Long = 0L,
    var name: String = "",
    var teacherId: Long = 0L,
) {
    companion object {
        fun mock(): List<IndexBean> = arrayListOf<IndexBean>().apply {
            repeat(20) {
                // Builds 20 entries named by index; only the entry at index 2 starts checked.
                add(IndexBean(isChecked = it == 2, name = "分组-$it"))
            }
        }
    }
}
