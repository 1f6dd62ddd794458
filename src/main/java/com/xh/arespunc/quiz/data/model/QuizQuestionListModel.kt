/*
 * Holds one quiz question list result: the tag, counts, review totals, and lists of questions and
 * replies.
 */
package com.xh.arespunc.quiz.data.model

data class QuizQuestionListModel(
     var canQuestion: Boolean = false,
     var questionNum: Int = 0,
     var tagName: String = "",
     val pendingReviewCount:Int = 0,
     var questions: ArrayList<QuizQuestionsModel> = arrayListOf(),
    var code: Int = 0,
    var all: Int = 0,
    var notPass: Int = 0,
    var pass: Int = 0,
     var replies: ArrayList<QuizQuestionsModel> = arrayListOf(),
     var underReview: Int = 0,
) {
    /**
     * Only a code of 0 counts as success, and every other value fails.
     */
    fun isSuccess():Boolean{
        return code == 0 ;
    }
}
