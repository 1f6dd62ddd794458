/*
 * Finishes one student's question switch after a hint dialog: success copies the checkbox state
 * into questionOn and sends the QUESTION request with OnQuestionSuccessRefresh, and an error flips
 * the checkbox back.
 */
package com.xh.arespunc.quiz.ui.activity

import android.widget.CheckBox
import com.xh.arespunc.quiz.data.model.ManagerStudent
import com.xh.common.http.DataCallback

class QuestionSwitchCallback(
    private val bean: ManagerStudent,
    private val checkBox: CheckBox,
    private val activity: QuizManagerStuActivity
) : DataCallback<Boolean>() {
    override fun onSuccess(t: Boolean?) {
        bean.questionOn = checkBox.isChecked
        activity.requestFeatureMember(
            "QUESTION",
            checkBox,
            bean,
            OnQuestionSuccessRefresh(activity = activity)
        )
    }

    override fun onError(msg: String?) {
        super.onError(msg)
        checkBox.isChecked = !checkBox.isChecked
    }
}
