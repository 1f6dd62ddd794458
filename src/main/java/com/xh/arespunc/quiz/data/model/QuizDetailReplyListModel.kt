package com.xh.arespunc.quiz.data.model

/**
 * 问题详情回复列表
 */

data class QuizDetailReplyListModel(
    val total: Int = 0,
    val pageNum: Int = 0,
    val pages: Int = 0,
    val content: List<QuizDetailReplyModel>
)
