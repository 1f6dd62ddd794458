/*
 * Rejects one reply with the reason text it receives. The reply id is wrapped in a single-item
 * batch and passed with a false flag to the fragment's audit operation.
 */
package com.xh.arespunc.quiz.ui.fragment

import com.xh.arespunc.quiz.data.model.QuizDetailReplyModel
import com.xh.arespunc.quiz.data.model.ReplyBatchOpParam

internal class ReplyRejectCallback(
    private val fragment: QuizDetailFragment2,
    private val replyModel: QuizDetailReplyModel
) : (String) -> Unit {

    override fun invoke(it: String) {
        fragment.replyAuditOp(
            replyModel, ReplyBatchOpParam.onReject(
                mutableListOf(replyModel.replyId), it, false
            )
        )
    }

}
