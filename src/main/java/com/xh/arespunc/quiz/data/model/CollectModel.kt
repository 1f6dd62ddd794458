package com.xh.arespunc.quiz.data.model

/**题目收藏信息
 * */
data class CollectModel(
    val collectInfoDto: List<CollectInfoDto>,
    val totalElements: Int,
    val totalPages: Int
)
