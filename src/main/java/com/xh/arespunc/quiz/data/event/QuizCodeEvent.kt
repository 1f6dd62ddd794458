/*
 * Event holding an integer code and mutable text, with two code values defined in the companion.
 */
package com.xh.arespunc.quiz.data.event

class QuizCodeEvent(val code: Int, var params: String = "") {
    companion object {
        const val QUIZ_EVENT_CODE_REFRESH_GRADE = 101
        const val QUIZ_EVENT_CODE_TEA_LIST_SCROLL = 102
    }
}
