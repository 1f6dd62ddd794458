/*
 * Backs the picker with HTTP calls scoped to the current user: a GET loads class members, and a
 * POST adds students to a team. Each method returns its MediatorLiveData at once and fills it from
 * the callback. On failure it shows a toast and stores only the error code. A successful add also
 * posts a refresh event.
 */
package com.xh.arespunc.picker.data.repository

import androidx.lifecycle.MediatorLiveData
import com.xh.arespunc.picker.data.model.QuizAddStudentRequest
import com.xh.arespunc.picker.data.model.QuizAddStudentsResponse
import com.xh.arespunc.picker.data.model.QuizStudentAuthority
import com.xh.arespunc.picker.data.model.SchoolStudentsModel
import com.xh.arespunc.picker.data.model.StudentAuthority
import com.xh.arespunc.quiz.data.model.RefreshStuManagerEvent
import com.xh.common.constants.UserInfo
import com.xh.common.http.NetworkReqCompact
import com.xh.common.util.ToastUtil
import com.xh.xhcore.common.http.strategy.xh.request.XHRequestProxy
import org.greenrobot.eventbus.EventBus

class SchoolStudentsRepository : ISchoolStudentsRepository {

    override fun loadStudents(): MediatorLiveData<SchoolStudentsModel> {
        val url = "/api/v1/qzone/users/${UserInfo.getUserId()}/classes/member"
        val data = MediatorLiveData<SchoolStudentsModel>()
        // The LiveData holds no value until a callback runs, so callers must observe it rather
        // than read it on return.
        XHRequestProxy.createOkHttp()
            .setServerType("SA112003")
            .setUrl(url)
            .setMethod("GET")
            .setCallback(object : NetworkReqCompact.BusinessCallBack<SchoolStudentsModel>() {
                override fun success(t: SchoolStudentsModel?) {
                    data.value = t
                }

                override fun onError(code: Int, msg: String) {
                    ToastUtil.showToastMessage(msg)
                    // A model carrying only the error code lets observers tell a failure apart
                    // from a loaded school.
                    data.value = SchoolStudentsModel(code)
                }
            }).request()
        return data
    }

    override fun requestAddStudents(
        request: QuizAddStudentRequest,
        authorities: List<StudentAuthority>
    ): MediatorLiveData<QuizAddStudentsResponse> {
        // Only teamId is taken from the request; the body sent is the authorities list.
        val url = "/api/v1/qzone/users/${UserInfo.getUserId()}/team/${request.teamId}/member"
        val data = MediatorLiveData<QuizAddStudentsResponse>()
        XHRequestProxy.createOkHttp()
            .setServerType("SA112003")
            .setUrl(url)
            .setMethod("POST")
            .setRequestBody(authorities)
            .setCallback(object : NetworkReqCompact.BusinessCallBack<List<QuizStudentAuthority>>() {
                override fun onError(code: Int, msg: String) {
                    ToastUtil.showToastMessage(msg)
                    data.value = QuizAddStudentsResponse(code)
                }

                override fun success(t: List<QuizStudentAuthority>?) {
                    // Success is marked with code 0 and an empty message, and a null body becomes
                    // an empty list.
                    data.value = QuizAddStudentsResponse(0, "", t ?: emptyList())
                    // This is posted only on success, after the result is stored, so
                    // RefreshStuManagerEvent subscribers can reload.
                    EventBus.getDefault().post(RefreshStuManagerEvent())
                }
            })
            .request()
        return data
    }

}
