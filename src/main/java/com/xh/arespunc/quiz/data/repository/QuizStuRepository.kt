/*
 * All five calls share request, which makes a fresh LiveData per call, adds query parameters and a
 * body when present, and sets the value from the callback. T is taken from each declared return
 * type, including its ?, which is what lets onError set null. Only quizTop sends a body, {"top":
 * isTop}, with PUT.
 */
package com.xh.arespunc.quiz.data.repository

import androidx.lifecycle.MediatorLiveData
import com.xh.arespunc.quiz.data.model.AuthForStudent
import com.xh.arespunc.quiz.data.model.QuizCircleModel
import com.xh.arespunc.quiz.data.model.QuizQuestionListModel
import com.xh.arespunc.quiz.data.model.StatusResponseModel
import com.xh.common.constants.UserInfo
import com.xh.common.http.NetworkReqCompact
import com.xh.common.http.RequestUrl
import com.xh.common.util.ToastUtil
import com.xh.xhcore.common.http.strategy.xh.request.XHRequestProxy

/**
 * A student's side of the quiz circles: the circles open to them, their own questions, pinning
 * and the permission checks. Each LiveData emits the server result, or null after a failure
 * (shown as a toast).
 */
object QuizStuRepository {
    /**
     * A getter, so the URL follows the current user id.
     */
    private val circleUrl get() = "/api/v1/pub/circle/${UserInfo.getUserId()}/student"

    fun getAuthForStudent(): MediatorLiveData<AuthForStudent?> =
        request(RequestUrl.quizAuthForStudent(), "GET", null, null)

    fun loadQuizTeaList(type: Int): MediatorLiveData<List<QuizCircleModel>?> =
        request("$circleUrl/circles", "GET", mapOf("type" to type.toString()), null)

    /**
     * Page and size go as text query parameters; page 2 with the default size sends "2" and "6".
     */
    fun loadQuizStuQuestionList(page: Int, size: Int = 6): MediatorLiveData<QuizQuestionListModel?> =
        request("$circleUrl/question", "GET", mapOf("page" to page.toString(), "size" to size.toString()), null)

    /**
     * Whether the student may act on a circle (type 1: ask) or a question (type 0: reply).
     */
    fun loadStuAuth(id: Number, type: Int): MediatorLiveData<StatusResponseModel?> =
        request("$circleUrl/auth", "GET", mapOf("id" to id.toString(), "type" to type.toString()), null)

    fun quizTop(isTop: Boolean, circleId: Long): MediatorLiveData<Boolean?> =
        request("$circleUrl/circles/$circleId/top", "PUT", null, mapOf("top" to isTop))

    private inline fun <reified T> request(
        url: String,
        method: String,
        query: Map<String, String>?,
        body: Any?
    ): MediatorLiveData<T> {
        val liveData = MediatorLiveData<T>()
        val proxy = XHRequestProxy.createOkHttp().setServerType("SA112003").setUrl(url).setMethod(method)
        if (query != null) proxy.setQueryParams(query)
        if (body != null) proxy.setRequestBody(body)
        proxy.setCallback(object : NetworkReqCompact.BusinessCallBack<T>() {
            override fun success(t: T) {
                liveData.value = t
            }

            override fun onError(code: Int, msg: String) {
                ToastUtil.showToastMessage(msg)
                // A failure is reported in two ways: the server message as a toast and a null
                // value on the LiveData.
                liveData.value = null
            }
        }).request()
        return liveData
    }
}
