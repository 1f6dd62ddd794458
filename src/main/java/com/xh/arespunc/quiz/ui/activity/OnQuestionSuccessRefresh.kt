/*
 * Refresh that QuestionSwitchCallback passes after a hint; it re-evaluates the activity's checkbox
 * states.
 */
package com.xh.arespunc.quiz.ui.activity

class OnQuestionSuccessRefresh(
    private val activity: QuizManagerStuActivity
) : () -> Unit  {
    override fun invoke() {
        activity.updateCheckBoxSelectedState()
    }
}
