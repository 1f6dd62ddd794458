/*
 * Holds one apply-public entry from a response page; selected is local check state, defaulting to
 * false.
 */
package com.xh.arespunc.quiz.ui.fragment.tea.bean

data class ApplyPublic(
    val userId: Long?,
    var applyPublicStatus: Int?, //申请状态
    val thumbnail: String?,
    val listThumbnail: String?,
    val studentId: Long?,
    val userName: String?,
    val createdDate: Long?, //创建时间
    val id: Long?,
    var difficulty: Int?,  //难度
    var selected: Boolean = false  //勾选状态

)
