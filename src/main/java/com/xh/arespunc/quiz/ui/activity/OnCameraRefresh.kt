/*
 * Refresh used when a student's camera is switched off; it re-evaluates the activity's checkbox
 * states.
 */
package com.xh.arespunc.quiz.ui.activity

class OnCameraRefresh(
    private val activity: QuizManagerStuActivity
) : () -> Unit  {
    override fun invoke() {
        activity.updateCheckBoxSelectedState()
    }
}
