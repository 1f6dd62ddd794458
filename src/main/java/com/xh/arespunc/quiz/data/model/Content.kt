/*
 * Holds a list of question parties, their count, and teacher and user ids, plus three mutable
 * flags that default to false.
 */
package com.xh.arespunc.quiz.data.model

data class Content(
    var questionParties: List<QuestionParty>,
    val questionPartyCount: Int,
    val teacherId: Int,
    val teacherName: String,
    val timeline: Int,
    val userId: Int,
    var isExpand: Boolean = false,
    var isRight: Boolean = false,
    var isNoAppointment: Boolean = false
)
