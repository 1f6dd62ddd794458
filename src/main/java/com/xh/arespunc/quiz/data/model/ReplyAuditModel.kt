/*
 * Describes one reply awaiting audit, plus a locally held selection flag.
 */
package com.xh.arespunc.quiz.data.model

data class ReplyAuditModel(
    val questionId: Long,
    val replyId: Long,
    val userId: Long,
    var userName: String,
    val thumbnail: String,
    val extend: String,
    val targetId: Long,
    val targetType: Int,
    val createdDate: String,
    val timestamp: Long,
    @Transient
    var select: Boolean = false
)
