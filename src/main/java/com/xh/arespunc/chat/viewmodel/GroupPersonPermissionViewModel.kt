/*
 * Fetches a user's permission status in a group over HTTP and publishes it through
 * permissionSuccess. getPersonPermission runs a synchronous request on the IO dispatcher. The
 * callback captures success or failure into a ResultState. Back in the main-thread coroutine, the
 * result sets the LiveData on success or shows a toast on error.
 */
package com.xh.arespunc.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.xh.arespunc.bean.GroupStatusInfo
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

class GroupPersonPermissionViewModel : BaseVM() {

    /**
     * 人员权限成功
     */
    val permissionSuccess = MutableLiveData<GroupStatusInfo>()

    /**
     * 获取人员权限
     */
    fun getPersonPermission(userId: String, groupId: String) {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                // Both ids must be integer strings; toInt throws NumberFormatException otherwise,
                // inside the coroutine.
                val url = RequestUrl.getGroupPersonPermission(userId.toInt(), groupId.toInt())
                // The user id is also sent as the studentId query parameter.
                val params = mapOf("studentId" to userId)
                // Stays null if neither callback runs, and then the result handling below does
                // nothing.
                var resultState: ResultState<GroupStatusInfo>? = null
                val proxy = XHRequestProxy.createOkHttp()
                    .setUrl(url)
                    .setMethod("GET")
                    .setServerType("SA107011")
                    .setIsAsync(false)
                    .setExchangeToMainThread(true) as XHRequestOkHttpProxy
                proxy.setQueryParams(params as MutableMap<String, Any>)
                // synchronous request: the callback sets resultState before request() returns
                proxy.setCallback(object : XHRequestCallBack.HttpCallBack<GroupStatusInfo>() {
                    override fun success(t: GroupStatusInfo) {
                        resultState = ResultState.onAppSuccess(t)
                    }

                    override fun failed(code: Int, msg: String) {
                        // Failures are wrapped in an AppException and passed through
                        // ExceptionHandle, so onError can read errorMsg.
                        resultState = ResultState.onAppError(ExceptionHandle.handleException(AppException(code, msg)))
                    }
                })
                proxy.request()
                // This value becomes the result of withContext.
                resultState
            }
            result?.onSuccess {
                // Setting value directly works because viewModelScope resumes on the main
                // dispatcher after withContext.
                permissionSuccess.value = it
            }
            result?.onError {
                // Failure reaches no LiveData; only the toast reports it.
                ToastUtil.showToastMessage(it.errorMsg)
            }
        }
    }
}
