/*
 * Wraps two group-ownership network calls, a teacher search and a transfer of the group to another
 * user, each returning a new MediatorLiveData that its request callback fills once. Callers
 * observe the returned LiveData. On failure the server message is shown as a toast and null or
 * false is posted, so observers must read those values as the error signal.
 */
package com.xh.arespunc.ui.views.shield.data

import android.net.Uri
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MediatorLiveData
import com.xh.arespunc.bean.Teacher
import com.xh.common.http.NetworkReqCompact
import com.xh.common.http.RequestUrl
import com.xh.common.util.ToastUtil
import com.xh.xhcore.common.http.strategy.xh.request.XHRequestOkHttpProxy

object GroupChangeOwnerRepository {
    fun searchTeachers(searchContent: String?): MediatorLiveData<List<Teacher>> {
        val result = MediatorLiveData<List<Teacher>>()
        var url = RequestUrl.getSchoolTeachers()
        // A null or empty search keeps the plain teacher-list URL. Otherwise the name is
        // percent-encoded so spaces and non-ASCII text survive, e.g. "a b" becomes ?name=a%20b.
        if (!TextUtils.isEmpty(searchContent)) {
            url = "${url}?name=${Uri.encode(searchContent)}"
        }
        XHRequestOkHttpProxy.createOkHttp()
            .setServerType("SA107011")
            .setUrl(url)
            .setMethod("GET")
            .setCallback(object : NetworkReqCompact.BusinessCallBack<List<Teacher>>() {
                override fun success(teachers: List<Teacher>) {
                    result.value = teachers
                }

                override fun onError(code: Int, msg: String) {
                    ToastUtil.showToastMessage(msg)
                    result.value = null
                }
            }).request()
        return result
    }

    fun changeOwner(toUserId: String, groupId: String): MediatorLiveData<Boolean> {
        val result = MediatorLiveData<Boolean>()
        // The target user id is sent as a query parameter, not a body, while transferGroupReq puts
        // the group id into the path.
        val paramsMap = HashMap<String, String>().apply {
            this["toUserId"] = toUserId
        }
        XHRequestOkHttpProxy.createOkHttp()
            .setServerType("SA107011")
            .setUrl(RequestUrl.transferGroupReq(groupId))
            .setQueryParams(paramsMap)
            .setMethod("POST")
            .setCallback(object : NetworkReqCompact.BusinessCallBack<String?>() {
                // The response string is ignored, so any success maps to true.
                override fun success(any: String?) {
                    result.value = true
                }

                override fun onError(code: Int, msg: String) {
                    ToastUtil.showToastMessage(msg)
                    result.value = false
                    Log.d("xhhyj", "移交群聊失败！groupId:$groupId,toUserId:$toUserId, code：$code,msg:$msg")
                }
            }).request()
        return result
    }
}
