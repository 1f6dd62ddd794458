/*
 * Reads and updates a student's management state through repository callbacks. A successful read
 * posts the state to `managerState`, while a null result or an error only shows a toast. A write
 * hands the caller's callback straight to the repository and does not touch `managerState`.
 */
package com.xh.arespunc.quiz.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.xh.arespunc.quiz.data.model.ManagerState
import com.xh.arespunc.quiz.data.repository.QuizManagerStuRepository
import com.xh.arespunc.ui.global.showToastShort
import com.xh.common.http.DataCallback
import com.xh.common.util.ToastUtil
import com.xh.xhcore.common.http.strategy.LogUtils

class QuizManagerStuViewModel : ViewModel() {

    var managerState: MutableLiveData<ManagerState> = MutableLiveData<ManagerState>()

    // 获取管理学生的状态
    fun requestManagerState() {
        QuizManagerStuRepository.requestManagerState(object : DataCallback<ManagerState>() {
            override fun onSuccess(t: ManagerState?) {
                t?.let {
                    // `postValue` is used, so the callback may run on any thread and observers
                    // still receive the value on the main thread.
                    managerState.postValue(it)
                } ?: ToastUtil.showToastMessage("管理学生状态为空")
            }

            override fun onError(msg: String?) {
                LogUtils.d("quizlog", "获取管理学生状态失败!msg:$msg")
                "获取管理学生状态失败!".showToastShort()
            }
        })
    }

    // 修改管理学生的状态
    fun setManagerState(managerState: ManagerState, callback: DataCallback<String>) {
        QuizManagerStuRepository.setManagerState(managerState, callback)
    }
}
