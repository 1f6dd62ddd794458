/*
 * Holds a mutable list of question ids, empty by default.
 */
package com.xh.arespunc.quiz.data.model

data class MakeTag2Question(
    val questionIds: MutableList<Long> = mutableListOf()
)
