/*
 * Refresh that QuestionCheckCallback passes when the check returns no hint; it re-evaluates the
 * checkbox states.
 */
package com.xh.arespunc.quiz.ui.activity

class OnQuestionErrorRefresh(
    private val activity: QuizManagerStuActivity
) : () -> Unit  {
    override fun invoke() {
        activity.updateCheckBoxSelectedState()
    }
}
