package com.xh.arespunc.quiz.data.model

/**
 * Every field is nullable, so an absent value stays null rather than false.
 */
data class ManagerState(
    val id: Long?,
    val creator: Long?,
    var enabled: Boolean?,
    var photoOn: Boolean?,
    var questionOn: Boolean?,
    var replyOn: Boolean?
)
