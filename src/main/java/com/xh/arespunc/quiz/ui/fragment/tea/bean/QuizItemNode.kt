/*
 * Holds one quiz record, both as deserialized data and as a list row that reports the adapter's
 * quiz-detail view type. QuizItemEmptyNode changes only that view type.
 */
package com.xh.arespunc.quiz.ui.fragment.tea.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.xh.arespunc.quiz.ui.fragment.tea.adapter.TeaQuizAdapter

open class QuizItemNode : MultiItemEntity {

    override fun getItemType(): Int {
        return TeaQuizAdapter.ITEM_QUIZ_DETAIL
    }

    /**
     * Unlike most fields, these three start as null rather than as zero or false, so readers must
     * handle null.
     */
    var difficultyName: String? = null

    var enable: Boolean? = null

    /**
     * 是否允许回答
     */
    var enableReply: Boolean? = null

    /**
     * The remaining fields default to empty strings, zero or false, but stay nullable, so
     * deserialized data can still set them to null.
     */
    var extend: String? = ""
    var isCollect: Int? = 0
    var name: String? = ""
    var type: Int? = 0
    var id: Long? = 0
    var difficulty: Int? = 0
    var isLike: Boolean? = false
    var replyCount: Int? = 0
    var isWatch: Boolean? = false
    var teamId: Long? = 0
    var userId: Long? = 0
    var appointmentTime: Long? = 0
    var endTime: Long? = 0

    /**
     * 应用申请
     */
    var applyPublicStatus: Int? = 0

    /**
     * 是否回复
     */
    var replyOn: Boolean? = false

    /**
     * 是否有新消息
     */
    var newReply: Boolean? = false
    var thumbnail: String? = ""
    var studentName: String? = ""
    var likeCount: Int? = 0
    var startTime: Long? = 0
    var isTeamPublic: Boolean? = false
    var location: String? = ""
    var isGradePublic: Boolean? = false
    var createdDate: Long? = 0
    var browseCount: Int? = 0
    var questionPartyId: Long? = 0
    var replyNum: Int? = 0
    var teacherId: Long? = 0

    var memberCount: Int? = 0
    var selected: Boolean? = false

    /**
     * 是否可提问
     */
    val enableQuestion: Int =1

    /**
     * 名额
     */
    var studentLimits: Int? = -1

}
