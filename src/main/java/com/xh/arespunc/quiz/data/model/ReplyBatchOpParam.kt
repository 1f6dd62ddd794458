/*
 * Builds the parameters for a batch operation on replies. The constructor is private, so callers
 * use the three factories. Each factory fixes the del and isPass flags and passes all and replyIds
 * through.
 */
package com.xh.arespunc.quiz.data.model

class ReplyBatchOpParam private constructor(
    val all: Boolean, val del: Boolean, val isPass: Boolean,
    val reason: String = "", val replyIds: List<Long>? = null
) {


    companion object {
        /**
         * 批量删除
         */
        fun onDelete(replyIds: List<Long>, all: Boolean = false): ReplyBatchOpParam {
            return ReplyBatchOpParam(all, true, false,  replyIds = replyIds)
        }

        /**
         * 批量滤除(审核拒绝)
         */
        fun onReject(
            replyIds: List<Long>, reason: String,
            all: Boolean = false
        ): ReplyBatchOpParam {
            // Reject and pass both set del to false and differ only in isPass. Only reject sets a
            // reason; the other two keep the empty default.
            return ReplyBatchOpParam(all,  false,false, reason, replyIds)
        }

        /**
         * 批量通过
         */
        fun onPassed(
            replyIds: List<Long>,
            all: Boolean = false
        ): ReplyBatchOpParam {
            return ReplyBatchOpParam(all, false,true,  replyIds = replyIds)
        }


    }
}
