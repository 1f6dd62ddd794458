/*
 * Holds one question session record with its schedule times, teacher and team ids, limits and
 * on/off flags as an immutable data class.
 */
package com.xh.arespunc.quiz.data.model

data class QuestionParty(
    val appointmentTime: Long,
    val createdDate: Long,
    val daysInAdvance: Int,
    val enable: Boolean,
    val endTime: Long,
    val id: Int,
    val location: Any?,
    val memberCount: Int?,
    val modifiedDate: Long,
    val name: Any,
    val replyOn: Boolean,
    val startTime: Long,
    val teacherId: Int,
    val teamId: Int,
    val type: Int,
    val studentLimits: Int,
    val enableQuestion: Int,
)
