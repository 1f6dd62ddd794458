/*
 * Event naming a tag and a question by Long ids, where action is nullable and defaults to
 * QUIZ_TAG_ACTION_SINGLE.
 */
package com.xh.arespunc.quiz.data.event

class QuizTagEvent(val tagId: Long, val questionId: Long, val action: Int? = QUIZ_TAG_ACTION_SINGLE) {
    companion object {
        const val QUIZ_TAG_ACTION_SINGLE = 0
        const val QUIZ_TAG_ACTION_DEL = 1
        const val QUIZ_TAG_ACTION_MULTI = 2
        const val QUIZ_TAG_ACTION_RENAME = 3
    }
}
