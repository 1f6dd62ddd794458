/*
 * Request body for changing questions' public status; toString leaves out all and teamId.
 */
package com.xh.arespunc.quiz.ui.fragment.tea.bean

data class PublicReqBean(
    var applyPublicStatus: Int?,
    var isGradePublic: Boolean?,
    var questionId: List<Long>,
    var all: Boolean? = false,
    var teamId //班级
    : Long? = null
) {
    override fun toString(): String {
        return "PublicReqBean(applyPublicStatus=$applyPublicStatus, isGradePublic=$isGradePublic, questionId=$questionId)"
    }
}
