/*
 * Issues the GET requests behind the session control checks: the school's teacher list, the
 * holiday flags for a user at the current time, and the school's silence settings. Each method
 * returns a new MediatorLiveData at once and fills it later from the request callback, so callers
 * must observe it rather than read its value right away. On error the message is shown as a toast
 * and null is set, the same value a successful empty response gives, so observers must handle
 * null.
 */
package com.xh.arespunc.chat.helper

import androidx.lifecycle.MediatorLiveData
import com.xh.common.http.NetworkReqCompact
import com.xh.common.util.TimeUtil
import com.xh.common.util.ToastUtil
import com.xh.xhcore.common.http.strategy.LogUtils
import com.xh.xhcore.common.http.strategy.xh.request.XHRequestProxy
import java.util.Date
import java.util.HashMap

object SessionControlRepository {

    fun queryTeasBySchool(schoolId: Long): MediatorLiveData<List<TeacherMsgModel>> {
        // schoolId goes straight into the path, so 12 gives /api/v1/schools/12/teachers.
        val url = "/api/v1/schools/$schoolId/teachers"
        return MediatorLiveData<List<TeacherMsgModel>>().apply {
            XHRequestProxy.createOkHttp()
                .setServerType("SA107011")
                .setUrl(url)
                .setMethod("GET")
                .setCallback(object :
                    NetworkReqCompact.BusinessCallBack<List<TeacherMsgModel>>() {
                    override fun onError(code: Int, msg: String) {
                        ToastUtil.showToastMessage(msg)
                        // The value is set with setValue rather than postValue, so LiveData
                        // requires this callback to run on the main thread.
                        value = null
                    }

                    override fun success(t: List<TeacherMsgModel>?) {
                        value = t
                    }

                }).request()
        }

    }

    fun isHoliday(userId: String): MediatorLiveData<HolidayModel> {
        val live = MediatorLiveData<HolidayModel>()
        val map = HashMap<String, String>()
        // The call time, formatted by TimeUtil, is sent as the dateTime query parameter together
        // with userId.
        val year2SecondFromDate = TimeUtil.getYear2SecondFromDate(Date())
        map["dateTime"] = year2SecondFromDate
        map["userId"] = userId
        LogUtils.e("dateTime", map["dateTime"])
        val url = "/api/v2/holiday/off"
        XHRequestProxy.createOkHttp().setServerType("SA107011")
            .setUrl(url)
            .setQueryParams(map)
            .setMethod("GET")
            .setCallback(object : NetworkReqCompact.BusinessCallBack<HolidayModel>() {
                override fun onError(code: Int, msg: String) {
                    ToastUtil.showToastMessage(msg)
                    live.value = null
                }

                override fun success(t: HolidayModel?) {
                    live.value = t
                }

            }).request()

        return live
    }

    /**
     * Unlike queryTeasBySchool, this request sends no school id.
     */
    fun getSilenceInfo(): MediatorLiveData<SilenceModel> {
        val live = MediatorLiveData<SilenceModel>()
        val url = "/api/v1/feature/school/silence"
        XHRequestProxy.createOkHttp()
            .setServerType("SA107011")
            .setUrl(url)
            .setMethod("GET")
            .setCallback(object :
                NetworkReqCompact.BusinessCallBack<SilenceModel>() {
                override fun onError(code: Int, msg: String) {
                    ToastUtil.showToastMessage(msg)
                    live.value = null
                }

                override fun success(t: SilenceModel?) {
                    live.value = t
                }

            }).request()
        return live
    }
}
