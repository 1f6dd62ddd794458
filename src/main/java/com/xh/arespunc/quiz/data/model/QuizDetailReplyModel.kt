/*
 * Carries one reply in the quiz module with its sub-replies, serializable so it can be passed
 * whole; flag and status fields are plain ints compared against the companion constants.
 */
package com.xh.arespunc.quiz.data.model

import com.xh.arespunc.quiz.ui.fragment.tea.bean.defaultDiffcultyName
import com.xh.common.db.Contact
import java.io.Serializable

//问答模块的回复
data class QuizDetailReplyModel(var content: String, val extend: String, val thumbnail: String, val subList: List<ReplySubReplyModel>, val replyId: Long = 0,
                                val userId: Long = 0, var userName: String? = null, var hasTeacherReply: Int = 0, var isTop: Int = 0, var likeCount: Int = 0, var isLike: Int = 0,
                                val type: Int = TYPE_REPLY, val reason: String? = null, var status: Int = STATUS_PASSED, var currentPos: Int = 0,
                                var quesId: Int = 0, var difficultyName: String = defaultDiffcultyName()) : Serializable {
    /**
     * Declared outside the constructor, so equals, hashCode, copy and toString ignore it.
     */
    var contact:Contact?=null
    companion object {
        const val TYPE_REPLY = 0
        /**
         * Several constants share the value 1 but apply to different fields: type, isTop, isLike
         * and hasTeacherReply.
         */
        const val TYPE_REPLY_ORIGIN_QUIZ = 1//回答问题
        const val TYPE_IS_TOP = 1//置顶
        const val TYPE_IS_LIKE = 1//已经点赞了
        const val TYPE_HAS_TEA_REPLY = 1//是否接受老师回复
        const val STATUS_UNDER_REVIEW = 0//未审核
        const val STATUS_PASSED = 1//审核通过
        const val STATUS_NOT_PASSED = -1//审核不通过

    }

    /**
     * A status other than -1, 0 or 1 makes all three checks false.
     */
    fun underReview(): Boolean = status == STATUS_UNDER_REVIEW

    fun isNotPassed(): Boolean = status == STATUS_NOT_PASSED

    fun isPassed(): Boolean = status == STATUS_PASSED


}
