/*
 * Sends POST requests to the batch-query and operate endpoints of the feature-authority API,
 * always for the "STUDENT_READ_ANNOUNCEMENT" feature and always through NetworkReqCompact with the
 * same request tag. getUnreadStudents fills the URL with the user id it is given and passes the
 * response's userIds to an IUnreadStudentsCallback. setPermission fills the URL with the id from
 * UserInfo, sends the inverse of its check flag, ignores the response body and reports only
 * success or failure.
 */
package com.xh.arespunc.ui.views.mine.ui.unreadpermission.repository

import com.xh.arespunc.ui.views.mine.ui.unreadpermission.bean.UnreadPermissionReq
import com.xh.arespunc.ui.views.mine.ui.unreadpermission.bean.UnreadPermissionRes
import com.xh.common.callback.Callback
import com.xh.common.constants.UserInfo
import com.xh.common.http.NetworkReqCompact
import com.xh.networkclient.HttpRequest
import com.xh.xhcore.common.http.XHRequestCallBack
import java.util.Locale

object UnreadPermissionRepository {

    /**
     * Both paths hold one %s placeholder, which String.format replaces with a user id.
     */
    private const val getAuthorityBath =
        "/api/v1/users/%s/user/feature/authority/batch"
    private const val permissionSetup =
        "/api/v1/users/%s/user/feature/authority/operate"

    fun getUnreadStudents(
        userId: String,
        studentIds: List<String>,
        callback: IUnreadStudentsCallback
    ) {
        val url = String.format(Locale.getDefault(), getAuthorityBath, userId)
        NetworkReqCompact.requestWithObject(
            "SA107011", HttpRequest.RequestMethod.POST,
            url,
            UnreadPermissionReq("STUDENT_READ_ANNOUNCEMENT", false, studentIds),
            object : XHRequestCallBack.HttpCallBack<UnreadPermissionRes>() {
                override fun success(t: UnreadPermissionRes?) {
                    // A null response body reaches the caller as a null list.
                    callback.success(t?.userIds)
                }

                override fun failed(code: Int, msg: String) {
                    callback.failed(code, msg)
                }
            })
    }

    fun setPermission(studentIds: List<String>, check: Boolean, callback: Callback) {
        // This id comes from UserInfo, not from a parameter as in getUnreadStudents.
        val url = String.format(Locale.getDefault(), permissionSetup, UserInfo.getUserId())
        NetworkReqCompact.requestWithObject(
            "SA107011", HttpRequest.RequestMethod.POST,
            url,
            UnreadPermissionReq("STUDENT_READ_ANNOUNCEMENT", !check, studentIds),
            object : XHRequestCallBack.HttpCallBack<UnreadPermissionRes>() {
                override fun success(t: UnreadPermissionRes?) {
                    callback.onNext()
                }

                override fun failed(code: Int, msg: String) {
                    callback.onError(code, msg)
                }
            })
    }

    /**
     * Both methods report through one of its two callbacks.
     */
    interface IUnreadStudentsCallback {
        fun success(data: List<String>?)
        fun failed(code: Int, msg: String)
    }

}
