/*
 * Holds one quiz question as parsed from JSON with Gson, including its author, tag, teacher, reply
 * and like/watch counts, and per-user flags. Because every constructor parameter has a default,
 * Kotlin also generates a no-argument constructor, so Gson can create the object and any key
 * missing from the JSON keeps the default shown here.
 */
package com.xh.arespunc.quiz.data.model

import com.google.gson.annotations.SerializedName

/**
 * Gson fills id from either the "id" or the "questionId" key and writes it back out as "id".
 */
data class QuizQuestionsModel(
    var createdDate: String = "",
    var extend: String = "",
    var fromName: String = "",
    @SerializedName(value = "id", alternate = ["questionId"])
    var id: Int = 0,
    var inviteNum: Int = 0,
    var fromId: Long = 0,
    var tagId: Long = 0,
    var isAnonymous: Boolean = false,
    var isInvite: Boolean = false,
    var isLike: Boolean = false,
    var isPublic: Boolean = false,
    var isWatch: Boolean = false,
    var likeNum: Int = 0, // 赞数量
    var replyNum: Int = 0,
    var teacherReply: Boolean = false, // 老师是否回答过
    var newReply: Boolean = false, // 是否回复过
    var thumbnail: String = "",
    var isUnread: Boolean = false,
    var watchNum: Int = 0,
    var teacherId: Long = 0,
    var teacherName: String = "",
    var teacherLogo: String = "",
    var tagName: String = "",
    var select: Boolean = false,
    var gradeCircleId: Long = 0L,
    var settle: Long = 0L,
    var isVisit: Boolean = true,
    var replyId: Long = 0L,
    val replyReason:String? = "",
    val replyStatus:Int = 0,
    val timestamp: Long = 0,
    val deleted: Boolean = false,
    val related: Boolean = true
)
