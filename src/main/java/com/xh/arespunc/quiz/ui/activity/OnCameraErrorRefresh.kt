/*
 * Refresh that CameraCheckCallback passes when the check returns no hint; it re-evaluates the
 * activity's checkbox states.
 */
package com.xh.arespunc.quiz.ui.activity

class OnCameraErrorRefresh(
    private val activity: QuizManagerStuActivity
) : () -> Unit  {
    override fun invoke() {
        activity.updateCheckBoxSelectedState()
    }
}
