/*
 * Holds the details of one question, with the viewer's own flags, per-question permission switches
 * and an authorization type; several fields are vars, so callers can change them after the model
 * is built.
 */
package com.xh.arespunc.quiz.data.model

/**
 * 问题详情数据模型
 */
data class QuizDetailModel(
    val content: String,
    var extend: String,
    val thumbnail: String,
    var fromId: Int = 0,
    var fromName: String?,
    var inviteNum: Long?,
    var isPublic: Boolean,
    var isTeamPublic: Boolean? = false,
    var gradeCircleId: Int,

    val isAnonymous: Boolean = false, //是否匿名 true匿名
    val isCollect: Boolean = false, //已收藏 true已收藏
    val isInvite: Boolean = false,  //已发出 true已发出
    val isLike: Boolean = false,    //已点赞 true已点赞
    //问题（悬赏）状态 0 未结算、1 已结算
    val settle: Int = 0,
    //问题提出者的教研人员ID
    val teacherId: Long = 0,
    val createdDate: Long = 0L,
    val authType: Int = -1,

    //问题所属班级ID
    val teamId: Int,
    //问题是否允许回答
    val replyOn: Boolean,
    //是否允许置顶
    val enableTop: Boolean,
    //是否允许删除
    val enableDelete: Boolean,
    val enableLike: Boolean,
    val difficulty: Int?,
    val difficultyName: String?
) {
    /**
     * These are the known values for authType; its constructor default of -1 matches neither
     * constant, so a model built without authType carries no recognized authorization type.
     */
    companion object {
        /**
         * 教学关系授权
         * */
        const val AUTH_TYPE_TEACHING_RELATION = 0

        /**
         * 学段关系授权
         * */
        const val AUTH_TYPE_GRADE_RELATION = 1

    }


}
