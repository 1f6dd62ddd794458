/*
 * Handles the reply to the whole-class photo switch request; isChecked is the requested state, and
 * both paths close the progress dialog.
 */
package com.xh.arespunc.quiz.ui.activity

import android.util.Log
import android.widget.CheckBox
import com.xh.arespunc.R
import com.xh.common.http.DataCallback
import com.xh.common.util.ToastUtil

/**
 * 拍照开关回调
 */
class PhotoSwitchCallback(
    private val activity: QuizManagerStuActivity,
    private val isChecked: Boolean
) : DataCallback<String>() {
    override fun onSuccess(t: String?) {
        // The state is stored only on success; a null state value is skipped.
        activity.viewModel.managerState.value?.let {
            it.photoOn = isChecked
        }
        activity.hideProgressDialog()
    }

    override fun onError(msg: String?) {
        super.onError(msg)
        ToastUtil.showToastMessage("${if (isChecked) "打开" else "关闭"}拍照失败！msg:${msg}")
        Log.d("xhhyj", "${if (isChecked) "打开" else "关闭"}拍照失败！msg:${msg}")
        // Reset the box to !isChecked, so a failed turn-on leaves it unchecked.
        activity.findViewById<CheckBox>(R.id.cb_whole_camera)?.let {
            it.isChecked = !isChecked
        }
        activity.hideProgressDialog()
    }
}
