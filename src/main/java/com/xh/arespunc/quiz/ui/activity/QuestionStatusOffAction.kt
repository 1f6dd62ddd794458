/*
 * Action that calls setQuestionStatus(false) on the activity when it is invoked.
 */
package com.xh.arespunc.quiz.ui.activity

class QuestionStatusOffAction(
    private val activity: QuizManagerStuActivity
) : () -> Unit  {
    override fun invoke() {
        activity.setQuestionStatus(false)
    }
}
