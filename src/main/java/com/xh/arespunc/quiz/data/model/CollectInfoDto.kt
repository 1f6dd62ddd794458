package com.xh.arespunc.quiz.data.model

/**我的收藏题目信息
 * */
data class CollectInfoDto (
    val browseCount: Int,
    val createdDate: Long,
    val extend: String,
    val id: Int,
    val isGradePublic: Any,
    val isTeacherReply: Boolean,
    val likeCount: Int,
    val questionId: Int?,
    val questionPartyId: Int,
    val questionUserId: Any,
    val questionUserName: Any,
    val replyCount: Int,
    val studentId: Int,
    val subjectId: Int,
    val subjectName: String,
    val teacherId: Int,
    val teacherName: String,
    val teamId: Int,
    val thumbnail: String
)
