/*
 * Sends a praise or cancel-praise request for one quiz target and reports the outcome to the UI.
 * praizeOrNot builds a PraiseModel and runs a blocking OkHttp proxy request on the IO dispatcher.
 * The callback stores a ResultState in a local variable, which becomes the result of withContext.
 * Back in the launching coroutine, a Success is published to praiseSuccess and an Error is shown
 * as a toast.
 */
package com.xh.arespunc.quiz.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.xh.arespunc.collection.bean.CollectResBean
import com.xh.arespunc.quiz.data.model.PRAISE_STU
import com.xh.arespunc.quiz.data.model.PRAISE_TEA
import com.xh.arespunc.quiz.data.model.PraiseModel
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

class PraiseViewModel : BaseVM() {
    /**
     * Each value is (targetId, targetType, isPraise) from a successful request, so observers can
     * update just that target; failures never set it.
     */
    val praiseSuccess = MutableLiveData<Triple<Int, Int, Boolean>>()

    fun praizeOrNot(questionId: Int, isPraise: Boolean, targetId: Int, targetType: Int, isTeacher: Boolean = false) {
        viewModelScope.launch {
            val data = withContext(Dispatchers.IO) {
                // praise status: 1 = praise, 2 = cancel
                val praiseModel = PraiseModel(if (isPraise) 1 else 2, questionId, targetId, targetType,
                    if (isTeacher) PRAISE_TEA else PRAISE_STU)
                val proxy = XHRequestProxy.createOkHttp().setUrl(RequestUrl.quizPraise()).setMethod("POST")
                    .setServerType("SA112003").setIsAsync(false).setExchangeToMainThread(true) as XHRequestOkHttpProxy
                proxy.setRequestBody(praiseModel)
                // The request is synchronous, so the callback has filled the result once request() returns
                var result: ResultState<CollectResBean>? = null
                proxy.setCallback(object : XHRequestCallBack.HttpCallBack<CollectResBean>() {
                    override fun success(t: CollectResBean?) {
                        result = ResultState.onAppSuccess(t)
                    }

                    override fun failed(code: Int, msg: String?) {
                        result = ResultState.onAppError(ExceptionHandle.handleException(AppException(code, msg)))
                    }
                })
                proxy.request()
                // Stays null if neither callback ran, in which case both checks below fail and the
                // call ends without any feedback.
                result
            }

            if (data is ResultState.Success) {
                //修改视图
                praiseSuccess.setValue(Triple(targetId, targetType, isPraise))
            }

            // The message shown comes from ExceptionHandle.handleException applied to the server
            // code and message.
            if (data is ResultState.Error) {
                ToastUtil.showToastMessage(data.error.errorMsg)
            }
        }
    }
}
