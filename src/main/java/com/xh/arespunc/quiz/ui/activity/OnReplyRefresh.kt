/*
 * Refresh used after a reply switch change; it re-evaluates the activity's checkbox states.
 */
package com.xh.arespunc.quiz.ui.activity

class OnReplyRefresh(
    private val activity: QuizManagerStuActivity
) : () -> Unit  {
    override fun invoke() {
        activity.updateCheckBoxSelectedState()
    }
}
