package com.xh.arespunc.quiz.data.repository

/**
 * Replies posted in one batch, with the visibility, grade and subject they share.
 */
class PostReplyRequests(
    val replies: List<QuizRepository.PostReplyReq>,
    val schoolId: Int? = null,
    val isPublic: Boolean? = null,
    val isPublicToGradeCircle: Boolean? = null,
    val grade: Int? = null,
    val subject: String? = null
)
