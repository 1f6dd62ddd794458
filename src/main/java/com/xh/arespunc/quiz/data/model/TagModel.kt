/*
 * Groups the tag list with the allNum and noTagNum counts, each defaulting to zero.
 */
package com.xh.arespunc.quiz.data.model

data class TagModel(
    val allNum: Int = 0,
    val noTagNum: Int = 0,
    val tags: List<TagContentModel> = ArrayList()
)
