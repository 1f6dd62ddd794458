/*
 * Couples a reply count with audit entries; the count is stored separately, so it need not equal
 * replyList.size.
 */
package com.xh.arespunc.quiz.data.model

data class ReplyAuditListModel(val replyCnt: Int,val replyList: List<ReplyAuditModel>)
