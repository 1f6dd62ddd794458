/*
 * Carries the fields for saving a question party activity. Only appointmentTime is required. Every
 * other field defaults to null, except studentLimits, which defaults to -1.
 */
package com.xh.arespunc.quiz.data.model

data class SaveQuestionPartyRequest(
        val id: String? = null, // 题目创建活动的ID(新增活动不传递)
        val type: Int? = null, // 操作类型（0删除，1增加）
        var appointmentTime: Long, // 预约时间点
        var endTime: Long? = null, // 预约结束时间
        var teamId: Long? = null, // 团队ID
        var replyOn: Boolean? = null, // 允许回复
        var startTime: Long? = null, // 预约开始时间
        var location: String? = null, // 活动地点
        var studentLimits: Int? = -1, // 学生名额，-1表示无限制，大于0表示有限制
        var daysOfWeek: String? = null // 一周中的哪几天（字符串"1234567”）
)
