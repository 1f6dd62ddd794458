/*
 * Takes a rejection reason and has the fragment reject just this one reply. replyModel.replyId is
 * wrapped in a one-item list for ReplyBatchOpParam.onReject.
 */
package com.xh.arespunc.quiz.ui.activity

import com.xh.arespunc.quiz.data.model.QuizDetailReplyModel
import com.xh.arespunc.quiz.data.model.ReplyBatchOpParam

// 批改拒绝理由确认
private class QuizDetailFragmentChangeViewByReplyLambda(
    private val fragment: QuizDetailFragment,
    private val replyModel: QuizDetailReplyModel
) : (String) -> Unit {
    override fun invoke(reason: String) {
        fragment.replyAuditOp(replyModel, ReplyBatchOpParam.onReject(mutableListOf(replyModel.replyId), reason, false))
    }
}
