/*
 * Question deletion data: an all flag plus a mutable list of question ids.
 */
package com.xh.arespunc.quiz.data.model

data class DeleteQuesModel(
    val all: Boolean,
    val questionIds: MutableList<Int>
)
