/*
 * Loads the student's prep-center permission flags and publishes them through LiveData.
 * getProblemBasePermission runs a blocking GET on the IO dispatcher, where the request callback
 * writes the outcome into a local before request() returns. Back in viewModelScope, a success is
 * split into permission, cameraPermission and, for a click check, allowEnter, while an error only
 * shows a toast. ProblemBasePermission holds the parsed response flags.
 */
package com.xh.arespunc.quiz.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.xh.common.base.BaseVM
import com.xh.common.http.AppException
import com.xh.common.http.ExceptionHandle
import com.xh.common.http.RequestUrl
import com.xh.common.http.ResultState
import com.xh.common.util.ToastUtil
import com.xh.xhcore.common.http.XHRequestCallBack
import com.xh.xhcore.common.http.strategy.xh.request.XHRequestOkHttpProxy
import com.xh.xhcore.common.http.strategy.xh.request.XHRequestProxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * require：学生端 - 备考中心 ViewModel
 */
class QuizStuMainViewModel : BaseVM() {

    val permission = MutableLiveData<Boolean>() // 备考中心进入权限
    val cameraPermission = MutableLiveData<Boolean>() // 摄像能力是否可用

    /**
     * Written only when getProblemBasePermission runs with clickCheck = true, and then mirrors
     * enableMaterial, so ordinary refreshes leave it untouched.
     */
    val allowEnter=MutableLiveData<Boolean>() // 是否允许进入答题页面

    /**
     * require：获取学生端备考中心权限
     */
    fun getProblemBasePermission(clickCheck:Boolean = false) {
        viewModelScope.launch {

            val result = withContext(Dispatchers.IO) {
                // Stays null if neither callback fires; null matches neither result branch below,
                // so nothing is published or shown.
                var res: ResultState<ProblemBasePermission>? =null

                // 同步请求，回调在 request() 返回前写入结果
                val proxy = XHRequestProxy.createOkHttp()
                    .setUrl(RequestUrl.problemBasePermission())
                    .setMethod("GET")
                    .setServerType("SA112003")
                    .setIsAsync(false)
                    .setExchangeToMainThread(true) as XHRequestOkHttpProxy

                proxy.setCallback(object : XHRequestCallBack.HttpCallBack<ProblemBasePermission>() {

                    override fun failed(code: Int, msg: String?) {
                        // The code and message are wrapped in AppException and passed through
                        // ExceptionHandle, whose errorMsg is what the toast later shows.
                        res = ResultState.onAppError(ExceptionHandle.handleException(AppException(code, msg)))
                    }

                    override fun success(t: ProblemBasePermission?) {
                        res = ResultState.onAppSuccess(t)
                    }
                })
                proxy.request()

                res
            }

            if (result is ResultState.Success) {
                permission.value = result.data.enableMaterial

                // postValue queues the update on the main thread, so cameraPermission observers
                // may be notified after permission's, which is set synchronously.
                cameraPermission.postValue(result.data.cameraOn)

                if (clickCheck) {
                    allowEnter.value = result.data.enableMaterial
                }
            }

            if (result is ResultState.Error) {
                // Failures publish nothing: all three LiveData keep their previous values.
                ToastUtil.showToastMessage(result.error.errorMsg)
            }
        }

    }

    /**
     * require：备考中心权限控制
     *
     * param：enableMaterial     备考中心是否有权限。true-有 ；false-没有
     * param：cameraOn          摄像能力是否可用。true-可用；false-不可用
     * param：allStudentQuestionOn 公开题目是否可见。True-可见  False-不可见
     * param：isAlreadySetQuestionParty 当日是否已预约出题时间。True-已预约  False-未预约
     * param：isAlreadySetTeam 当日是否已预约出题小组。True-已预约  False-未预约
     * param：noAppointmentOn 是否允许不预约直接进入学生端。True-允许  False-不允许
     */
    data class ProblemBasePermission(
        val enableMaterial: Boolean,
        val cameraOn: Boolean,
        val allStudentQuestionOn: Boolean,
        val isAlreadySetQuestionParty: Boolean,
        val isAlreadySetTeam: Boolean,
        val noAppointmentOn: Boolean
    )

}
