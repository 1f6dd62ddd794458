/*
 * Deletes one question with a PATCH request sent on the IO dispatcher, then reports the outcome
 * back in viewModelScope. A success posts the question id to deleteSuccess. A failure turns the
 * code and message into an error through ExceptionHandle and shows it as a toast.
 */
package com.xh.arespunc.quiz.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.xh.arespunc.collection.bean.CollectResBean
import com.xh.arespunc.quiz.data.model.DeleteQuesModel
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

class DeleteViewModel: BaseVM() {

    val deleteSuccess = MutableLiveData<Int>()

    fun deleteQues(questionId: Int) {
        viewModelScope.launch {
            val list = withContext(Dispatchers.IO) {
                val proxy = XHRequestProxy.createOkHttp()
                    .setUrl(RequestUrl.quizDelete())
                    .setMethod("PATCH")
                    .setServerType("SA112003")
                    .setIsAsync(false)
                    .setExchangeToMainThread(true) as XHRequestOkHttpProxy
                // The body carries the single question id inside a one-element list.
                proxy.setRequestBody(DeleteQuesModel(true, arrayListOf(questionId)))
                // The request is synchronous, so the callback has set the result once request() returns
                var result: ResultState<CollectResBean>? = null
                proxy.setCallback(object : XHRequestCallBack.HttpCallBack<CollectResBean>() {
                    override fun success(t: CollectResBean) {
                        result = ResultState.onAppSuccess(t)
                    }

                    override fun failed(code: Int, msg: String) {
                        result = ResultState.onAppError(ExceptionHandle.handleException(AppException(code, msg)))
                    }
                })
                proxy.request()
                // If neither callback ran, the result stays null, and neither check below matches,
                // so nothing is shown.
                result
            }
            // This runs after withContext returns, back on viewModelScope's main dispatcher, which
            // is why setting LiveData.value directly is allowed.
            if(list is ResultState.Success) {
                deleteSuccess.value = questionId
            }

            if(list is ResultState.Error) {
                // errorMsg comes from ExceptionHandle's mapping of the failed code and message.
                ToastUtil.showToastMessage(list.error.errorMsg)
            }

        }
    }


}
