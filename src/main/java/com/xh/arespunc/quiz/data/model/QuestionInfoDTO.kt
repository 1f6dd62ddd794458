/*
 * Carries one question's summary with its author, teacher, visibility flags and like, collect,
 * watch and reply figures.
 */
package com.xh.arespunc.quiz.data.model

/**
 * Only isCollect, isLike and likeNum are var, so like and collect state can change in place;
 * isLike, isWatch, difficulty, difficultyName and teamId may be null.
 */
data class QuestionInfoDTO(
    val createdDate: Long,
    val extend: String,
    var isCollect: Int,
    val isGradePublic: Boolean,
    var isLike: Boolean?,
    val isTeamPublic: Boolean,
    val isWatch: Boolean?,
    var likeNum: Int,
    val newReply: Boolean,
    val questionId: Int,
    val replyCount: Int,
    val replyNum: Int,
    val teacherId: Int,
    val teacherName: String,
    val userId: Int,
    val userName: String,
    val thumbnail: String,
    val watchNum: Int,
    val difficulty: Int?,
    val difficultyName: String?,
    val teamId: Int?
)
