/*
 * Fetches the current user's permissions from the server and caches them in two places.
 * getAllPermission stores the raw JSON feature list under the "ALLOW_PERMISSION" key and posts it
 * to allowPermission, and isHasPermission later reads that stored list back. OA permission rows go
 * into the oaPermissionDao table. getOAPermissionListFromNetIntoDB syncs them incrementally from
 * the newest stored time, while the student variant wipes the table and reloads everything. Both
 * sync paths make the request on the network executor, write on the disk executor and report back
 * on the main thread, so the callback runs after the rows are stored.
 */
package com.xh.arespunc.ui.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.xh.arespunc.ui.global.AppExecutors
import com.xh.arespunc.ui.manager.RoleManager
import com.xh.arespunc.ui.persistence.MineDatabase
import com.xh.arespunc.ui.persistence.OAPermissionBean
import com.xh.arespunc.ui.persistence.OAPermissionDao
import com.xh.arespunc.ui.utils.XyMmkvUtil
import com.xh.common.base.XHApplication
import com.xh.common.callback.Callback
import com.xh.common.constants.UserInfo
import com.xh.common.http.DataCallback
import com.xh.common.http.NetworkReqCompact
import com.xh.common.util.GsonUtil
import com.xh.common.util.ToastUtil
import com.xh.networkclient.HttpRequest
import com.xh.xhcore.common.http.XHRequestCallBack
import com.xh.xhcore.common.http.strategy.LogUtils
import java.util.Locale

class OnlineAnswerPermissionRepository {
    companion object {

        /**
         * These URL templates have one %s, which each caller fills with a user id. The same
         * getAuthority path serves both the GET of changes and the POST in setOaPermission.
         */
        const val getAuthority = "/api/v1/users/%s/authority/set"

        const val getAuthorityForStudent = "/api/v1/users/%s/authority/"

        const val getAllowPermission = "/api/v1/users/%s/feature/authority/"

        const val CHAT_CAMERA = "CHAT_CAMERA" //聊天拍照
        const val OA = "OA" //OA 作业
        const val QUESTION = "QUESTION" //答疑功能
        const val OA_CAMERA = "OA_CAMERA" //OA 拍照
        const val ASSIST = "ASSIST" //辅助功能
        const val DISABLE_SCHOOL_AUTO_SILENCE_GROUP =
            "DISABLE_SCHOOL_AUTO_SILENCE_GROUP" //默认关闭自动禁言
        const val HIDDEN_NOTE_UPDATE_BTN = "HIDDEN_NOTE_UPDATE_BTN" //隐藏更新桌面悬浮的按钮

        /**
         * Holds the latest raw JSON string from getAllPermission, not a parsed list. It is set
         * with postValue, so the write may come from any thread.
         */
        val allowPermission = MutableLiveData<String>();

        /**
         * Returns true only when the cached list parses, contains the exact key, and the role
         * check below passes. Users who are neither teacher nor student always get false, whatever
         * the list holds.
         */
        fun isHasPermission(permission: String): Boolean {
            val string = XyMmkvUtil.get("ALLOW_PERMISSION", "")

            val toObjectList = GsonUtil.toObjectList(string, String::class.java)
            // Despite its name, this flag is also true for teachers.
            val isStudent = if (RoleManager.isTeacher() || RoleManager.isStudent()) {
                true
            } else {
                false
            }
            return toObjectList != null && toObjectList.contains(permission) && isStudent
        }

        /**
         * Incremental sync that asks only for changes newer than the largest time already stored,
         * then insert-replaces them. On failure it only shows a toast, and the callback given here
         * receives nothing.
         */
        @JvmStatic
        fun getOAPermissionListFromNetIntoDB(callback: OAPermissionRepositoryCallback<GetOAPermissionBean>? = null) {
            AppExecutors.mNetworkIO.execute {
                // This works because getOAPermissions stamps every row's time with the response
                // version. For example, a stored maximum of 1700 makes the next request send
                // version 1700.
                val maxTime = MineDatabase
                        .getInstance(XHApplication.mContext).oaPermissionDao().getMaxTime()
                val userId = UserInfo.getUserId()
                getOAPermissions(userId, maxTime, object : OAPermissionRepositoryCallback<GetOAPermissionBean> {
                    override fun success(t: GetOAPermissionBean?) {
                        // The write happens before the hop to the main thread, so the callback
                        // sees the updated table. A null response skips the write but still calls
                        // success(null).
                        AppExecutors.mDiskIO.execute {
                            if (t != null) {
                                MineDatabase
                                        .getInstance(XHApplication.mContext).oaPermissionDao()
                                        .insertReplaceOAPermissionList(t.changes)
                            }
                            AppExecutors.mMainThread.execute {
                                if (callback != null) {
                                    callback.success(t)
                                }
                            }
                        }
                    }

                    override fun failed(code: Int, msg: String) {
                        ToastUtil.showToastMessage(msg)
                    }
                })
            }
        }

        /**
         * Sends the version and, on success, stamps each change with the response's version before
         * publishing it to the returned LiveData and the callback.
         */
        @JvmStatic
        fun getOAPermissions(userId: String, version: Long, callback: OAPermissionRepositoryCallback<GetOAPermissionBean>? = null): LiveData<List<OAPermissionBean>> {
            val url = String.format(
                    Locale.getDefault(),
                    getAuthority,
                    userId
            )

            val oaPermissionListData: MutableLiveData<List<OAPermissionBean>> = MutableLiveData()

            val httpCallBack = object : XHRequestCallBack.HttpCallBack<GetOAPermissionBean>() {
                override fun success(t: GetOAPermissionBean) {
                    // For example, a response with version 1800 and three changes gives all three
                    // rows time 1800, which becomes the next getMaxTime result.
                    t.changes.forEach {
                        it.time = t.version
                    }
                    // LiveData's value setter must run on the main thread, so this line relies on
                    // the HTTP library delivering success there.
                    oaPermissionListData.value = t.changes
                    callback?.success(t)
                }

                override fun failed(code: Int, msg: String) {
                    callback?.failed(code, msg)
                }
            }

            NetworkReqCompact.requestWithObject(
                    "SA107011",
                    HttpRequest.RequestMethod.GET,
                    url,
                    GetShieldNoteNetRequestBean(version),
                    httpCallBack)

            return oaPermissionListData
        }

        /**
         * Posts a status change for the given ids to the same path that getOAPermissions reads
         * from.
         */
        fun setOaPermission(idList: List<Long>, isOpen: Boolean, callback: OAPermissionRepositoryCallback<String>?) {

            val url = String.format(
                    Locale.getDefault(),
                    getAuthority,
                    UserInfo.getUserId()
            )

            // An open permission is sent as status 0 (granted, as the server's list and the local table read
            // it), a closed one as 1; idList carries the permission ids to change.
            val body = SetOAPermissionBean(
                    null,
                    if (isOpen) 0 else 1,
                    idList,
                    1,
                    null)

            val httpCallBack = object : XHRequestCallBack.HttpCallBack<String>() {
                // A null response is passed on as "", so callers always receive a non-null string.
                override fun success(t: String?) {
                    if (t == null) {
                        callback?.success("")
                    } else {
                        callback?.success(t)
                    }
                }

                override fun failed(code: Int, msg: String) {
                    callback?.failed(code, msg)
                }

            }

            NetworkReqCompact.requestWithObject(
                    "SA107011",
                    HttpRequest.RequestMethod.POST,
                    url,
                    body,
                    httpCallBack)
        }

        /**
         * Uses the student path and a different request bean than getOAPermissions. It does not
         * stamp times, and a null response is sent down the failure path with code 1723.
         */
        @JvmStatic
        fun getOAPermissionForStudent(userId: String, version: Long, callback: OAPermissionRepositoryCallback<GetOAPermissionBean>? = null): LiveData<List<OAPermissionBean>> {
            val url = String.format(
                    Locale.getDefault(),
                    getAuthorityForStudent,
                    userId
            )

            val oaPermissionListData: MutableLiveData<List<OAPermissionBean>> = MutableLiveData()

            val httpCallBack = object : XHRequestCallBack.HttpCallBack<GetOAPermissionBean>() {
                override fun success(t: GetOAPermissionBean?) {
                    if (t == null) {
                        // This calls the failed override below, so the caller handles an empty
                        // response exactly like a network error.
                        failed(1723, "屏蔽名单为空")
                    } else {
                        callback?.success(t)
                    }
                }

                override fun failed(code: Int, msg: String) {
                    callback?.failed(code, msg)
                }
            }

            NetworkReqCompact.requestWithObject(
                    "SA107011",
                    HttpRequest.RequestMethod.GET,
                    url,
                    GetOAPermissionRequestBean(version),
                    httpCallBack)

            return oaPermissionListData
        }

        /**
         * Full reload: it always requests version 0, then replaces the whole table so rows dropped
         * on the server also disappear locally. Unlike the incremental path, a failure also
         * reaches callback.onError.
         */
        @JvmStatic
        fun getOAPermissionListFromNetIntoDBForStudent(callback: Callback? = null) {
            AppExecutors.mNetworkIO.execute {
                val userId = UserInfo.getUserId()
                getOAPermissionForStudent(userId, 0L, object : OAPermissionRepositoryCallback<GetOAPermissionBean> {
                    override fun success(t: GetOAPermissionBean?) {
                        AppExecutors.mDiskIO.execute {
                            if (t != null) {
                                val oaPermissionDao: OAPermissionDao = MineDatabase
                                        .getInstance(XHApplication.mContext).oaPermissionDao()
                                // The delete must come before the insert; reversing the order
                                // would erase the freshly inserted rows.
                                oaPermissionDao.deleteAllOAPermission()
                                oaPermissionDao.insertReplaceOAPermissionList(t.changes)
                            }
                            AppExecutors.mMainThread.execute {
                                callback?.onNext()
                            }
                        }
                    }

                    override fun failed(code: Int, msg: String) {
                        ToastUtil.showToastMessage(msg)
                        callback?.onError(code, msg)
                    }
                })
            }
        }

        /**
         * 获取所有权限
         */
        @JvmStatic
        fun getAllPermission(callback: DataCallback<String>) {
            // Fetches the full feature list, which isHasPermission reads from storage.
            val url = String.format(Locale.getDefault(), getAllowPermission, UserInfo.getUserId())

            val httpCallBack = object : XHRequestCallBack.HttpCallBack<String>() {
                override fun success(t: String?) {
                    // A null response leaves the previously cached list and LiveData untouched,
                    // yet onSuccess still receives null.
                    if (t != null) {
                        LogUtils.d("feature/authority/", t)
                        XyMmkvUtil.put("ALLOW_PERMISSION", t);
                        allowPermission.postValue(t)
                    }
                    callback.onSuccess(t)
                }

                override fun failed(code: Int, msg: String) {
                    callback.onError(code, msg)
                }
            }

            // This GET sends no body; the user id in the path is the only input.
            NetworkReqCompact.requestWithObject(
                    "SA107011",
                    HttpRequest.RequestMethod.GET,
                    url,
                    null,
                    httpCallBack)
        }
    }

}
