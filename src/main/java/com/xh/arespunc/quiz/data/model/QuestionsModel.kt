/*
 * Wraps a mutable list of question ids that starts empty by default.
 */
package com.xh.arespunc.quiz.data.model

data class QuestionsModel(val questionIds: MutableList<Long> = mutableListOf())
