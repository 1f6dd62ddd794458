package com.xh.arespunc.quiz.ui.activity

import android.text.TextUtils
import android.widget.CheckBox
import com.xh.common.http.DataCallback

/**
 * 提问开关提示回调
 */
class QuestionCheckCallback(
    private val activity: QuizManagerStuActivity,
    private val checkBox: CheckBox
) : DataCallback<String>() {
    override fun onSuccess(t: String?) {
        // A non-empty reply is a warning that the user must confirm first; empty or null goes
        // straight to the update.
        if (!TextUtils.isEmpty(t)) {
            activity.showHintDialog(t!!, QuestionHintCallback(activity, checkBox))
        } else {
            activity.updateCheckedChange("QUESTION", checkBox)
        }
    }

    /**
     * Undoes the user's tap by inverting the box's current state, not a stored value.
     */
    override fun onError(msg: String?) {
        super.onError(msg)
        checkBox.isChecked = !checkBox.isChecked
    }
}
