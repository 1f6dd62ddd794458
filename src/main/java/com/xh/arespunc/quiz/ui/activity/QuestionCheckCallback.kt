/*
 * Handles the answer to a question check made before a question switch is turned on, for one
 * student row or, when no student is given, for all selected students. A non-empty answer is shown
 * through showHintDialog with a follow-up callback, and an empty one applies the change at once.
 */
package com.xh.arespunc.quiz.ui.activity

import android.text.TextUtils
import android.widget.CheckBox
import com.xh.arespunc.quiz.data.model.ManagerStudent
import com.xh.common.http.DataCallback

class QuestionCheckCallback(
    private val activity: QuizManagerStuActivity,
    private val bean: ManagerStudent?,
    private val checkBox: CheckBox
) : DataCallback<String>() {
    /** For the selected students as a whole, not one row. */
    constructor(activity: QuizManagerStuActivity, checkBox: CheckBox) : this(activity, null, checkBox)

    override fun onSuccess(t: String?) {
        // With no student, a hint goes to QuestionHintCallback and an empty answer goes to
        // updateCheckedChange for the batch checkbox.
        if (bean == null) {
            if (!TextUtils.isEmpty(t)) {
                activity.showHintDialog(t!!, QuestionHintCallback(activity, checkBox))
            } else {
                activity.updateCheckedChange("QUESTION", checkBox)
            }
            return
        }
        // For a row, the dialog gets a QuestionSwitchCallback, which repeats the else branch's
        // update but refreshes with OnQuestionSuccessRefresh.
        if (!TextUtils.isEmpty(t)) {
            activity.showHintDialog(
                hint = t!!,
                callback = QuestionSwitchCallback(
                    bean,
                    checkBox,
                    activity
                )
            )
        } else {
            // The new state is written into the bean before it is handed to requestFeatureMember.
            bean.questionOn = checkBox.isChecked
            activity.requestFeatureMember(
                "QUESTION",
                checkBox,
                bean,
                OnQuestionErrorRefresh(activity = activity)
            )
        }
    }

    override fun onError(msg: String?) {
        super.onError(msg)
        // The checkbox toggled on tap, so flipping it restores the state shown before the failed
        // check.
        checkBox.isChecked = !checkBox.isChecked
    }
}
