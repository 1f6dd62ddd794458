/*
 * Callback for the camera switch prompt; on success it hands the checkbox to the activity under
 * the CAMERA key.
 */
package com.xh.arespunc.quiz.ui.activity

import android.widget.CheckBox
import com.xh.common.http.DataCallback

/**
 * 摄像头开关提示确认回调
 */
class CameraHintCallback(
    private val activity: QuizManagerStuActivity,
    private val checkBox: CheckBox
) : DataCallback<Boolean>() {
    override fun onSuccess(t: Boolean?) {
        activity.updateCheckedChange("CAMERA", checkBox)
    }

    override fun onError(msg: String?) {
        super.onError(msg)
        // Undo the user's toggle so the box matches the unchanged state.
        checkBox.isChecked = !checkBox.isChecked
    }
}
