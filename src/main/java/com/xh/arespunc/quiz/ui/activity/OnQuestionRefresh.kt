/*
 * Refresh used when a student's question switch is turned off; it re-evaluates the checkbox
 * states.
 */
package com.xh.arespunc.quiz.ui.activity

class OnQuestionRefresh(
    private val activity: QuizManagerStuActivity
) : () -> Unit  {
    override fun invoke() {
        activity.updateCheckBoxSelectedState()
    }
}
