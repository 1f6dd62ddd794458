/*
 * Every call goes through request, which builds a request proxy for the given path and method,
 * attaches a body when there is one and routes the reply to done. By default, done sets the
 * LiveData the caller gets back. getStudentConfig instead passes a done that resumes its
 * coroutine, so its LiveData is never set. A null result means either a failure or a null body.
 */
package com.xh.arespunc.quiz.data.repository

import androidx.lifecycle.MediatorLiveData
import com.xh.arespunc.quiz.data.model.GetStudentConfigModel
import com.xh.arespunc.quiz.data.model.QuizStudentPermissionModel
import com.xh.arespunc.quiz.data.model.SetStudentQuizPermissionConfigModel
import com.xh.arespunc.quiz.data.model.SingleStudentPermissions
import com.xh.common.constants.UserInfo
import com.xh.common.http.NetworkReqCompact
import com.xh.common.util.ToastUtil
import com.xh.xhcore.common.http.strategy.xh.request.XHRequestProxy
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Teachers' switches for students' quiz permissions, and the user's own message notify switch.
 * Each LiveData emits the server result, or null after a failure (shown as a toast).
 */
object QuizPermissionRepository {
    /**
     * A getter, so the current user id is read on every request.
     */
    private val authUrl get() = "/api/v1/qzone/users/${UserInfo.getUserId()}/student/auth"

    /**
     * Permissions of the given students for one permission type; null on failure.
     */
    suspend fun getStudentConfig(ids: List<Long>, type: Int) =
        suspendCoroutine<List<QuizStudentPermissionModel>?> { cnt ->
            request<List<QuizStudentPermissionModel>>("$authUrl/config", "POST", GetStudentConfigModel(type, ids), MediatorLiveData()) {
                cnt.resume(it)
            }
        }

    fun setStudentPermission(isOpen: Boolean, type: Int, ids: List<Long>): MediatorLiveData<List<QuizStudentPermissionModel>?> =
        request(authUrl, "PUT", SetStudentQuizPermissionConfigModel(if (isOpen) 1 else 0, type, ids), MediatorLiveData())

    fun getStudentConfigById(studentId: String): MediatorLiveData<SingleStudentPermissions?> =
        request("$authUrl/$studentId", "GET", null, MediatorLiveData())

    fun setMessageNotifyPermission(open: Boolean): MediatorLiveData<Boolean?> =
        request("/api/v1/qzone/users/${UserInfo.getUserId()}/notify", "PUT", mapOf("open" to open), MediatorLiveData())

    /**
     * Being inline with a reified T gives each caller's anonymous callback its concrete result
     * type. crossinline is needed because done is called from inside that object.
     */
    private inline fun <reified T> request(
        url: String,
        method: String,
        body: Any?,
        liveData: MediatorLiveData<T?>,
        crossinline done: (T?) -> Unit = { liveData.value = it }
    ): MediatorLiveData<T?> {
        val proxy = XHRequestProxy.createOkHttp().setServerType("SA112003").setUrl(url).setMethod(method)
        if (body != null) proxy.setRequestBody(body)
        proxy.setCallback(object : NetworkReqCompact.BusinessCallBack<T?>() {
            override fun success(t: T?) {
                done(t)
            }

            override fun onError(code: Int, msg: String) {
                ToastUtil.showToastMessage(msg)
                // A failure still calls done, so a suspended getStudentConfig resumes with null
                // instead of waiting forever.
                done(null)
            }
        }).request()
        return liveData
    }
}
