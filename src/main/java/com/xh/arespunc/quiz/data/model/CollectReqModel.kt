/*
 * Holds a question id with optional subject and team ids, either possibly null.
 */
package com.xh.arespunc.quiz.data.model

data class CollectReqModel(
    val questionId: Int,
    val subjectId: Int?,
    val teamId: Int?
)
