/*
 * Applies the result of switching the manager mode. Success flips the enabled flag of the view
 * model's managerState, shows which mode is now active and redraws through managerState, and an
 * error only reports the failure. Both paths close the progress dialog.
 */
package com.xh.arespunc.quiz.ui.activity

import android.util.Log
import com.xh.arespunc.quiz.data.model.ManagerState
import com.xh.common.http.DataCallback
import com.xh.common.util.ToastUtil

class ManagerModeSwitchCallback(
    private val activity: QuizManagerStuActivity
) : DataCallback<String>() {
    override fun onSuccess(t: String?) {
        //切换管理模式后，刷新组内、分组模式
        activity.viewModel.managerState.value?.let { it.enabled = !(activity.viewModel.managerState.value?.enabled ?: false) }
        // The message is chosen after the flip, so it names the mode now in effect.
        ToastUtil.showToastMessage(if (activity.viewModel.managerState.value?.enabled == true) "所有学生统一设置" else "仅分组内学生可用")
        activity.managerState(activity.viewModel.managerState.value)
        activity.hideProgressDialog()
    }

    override fun onError(msg: String?) {
        super.onError(msg)
        ToastUtil.showToastMessage("切换管理模式失败！msg:$msg")
        Log.d("xhhyj", "切换管理模式失败！msg:$msg")
        activity.hideProgressDialog()
    }
}
