/*
 * Keeps the local shield-note table in step with the server and posts shield or cancel changes for
 * the current user. The two sync entry points share one path: the request goes out from the
 * network executor, the response is written to the database on the disk executor, and the caller's
 * callback is posted to the main thread only after that write. The teacher list syncs
 * incrementally, using the stored maximum time as the request version. The student list always
 * asks with version 0 and replaces the whole table. Failures show a toast with the server message
 * and are passed to the caller.
 */
package com.xh.arespunc.ui.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.xh.arespunc.ui.global.AppExecutors
import com.xh.arespunc.ui.persistence.MineDatabase
import com.xh.arespunc.ui.persistence.ShieldNoteBean
import com.xh.common.base.XHApplication
import com.xh.common.callback.Callback
import com.xh.common.constants.UserInfo
import com.xh.common.http.NetworkReqCompact
import com.xh.common.util.ToastUtil
import com.xh.networkclient.HttpRequest
import com.xh.xhcore.common.http.XHRequestCallBack
import java.util.Locale
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

object ShieldNoteRepository {
    /**
     * The %s is filled with the user id by String.format. The same path is used to GET the list
     * and to POST new shields.
     */
    private const val getShieldNode = "/api/v1/users/%s/shieldNotes/"
    //学生屏蔽名单
    private const val getShieldNodeForStudent = "/api/v1/users/%s/shieldStudentNotes/"
    /**
     * Only the PATCH that cancels shields goes to this path.
     */
    private const val getShieldNodeForCancel = "/api/v1/users/%s/shieldNotes/cancel"

    @JvmStatic
    @JvmOverloads
    fun getNoteShieldListFromNetIntoDB(callback: ShieldNoteRepositoryCallback<GetShieldNoteNetResponseBean>? = null) {
        // The stored-max-time query and the request both start on the network executor, not on the
        // caller's thread.
        AppExecutors.mNetworkIO.execute {
            // The stored maximum time becomes the request version, so the server only needs to
            // return changes made after it.
            val maxTime =   XHApplication.mContext.let {
                MineDatabase.getInstance(it).shieldNoteDao().getMaxTime()
            }
            getShieldNotes(
                UserInfo.getUserId(),maxTime,object : ShieldNoteRepositoryCallback<GetShieldNoteNetResponseBean>{
                    override fun success(t: GetShieldNoteNetResponseBean?) {
                        // After the database write, the callback is posted to the main thread, so
                        // a caller that reads the table then sees the new rows.
                        AppExecutors.mDiskIO.execute {
                            // If the body is null, nothing is written, but callback.success(null)
                            // is still posted.
                            t?.run {
                                XHApplication.mContext.let {
                                    // Rows are inserted with replace, so an incoming note with an
                                    // existing key overwrites the stored one instead of
                                    // duplicating it.
                                    MineDatabase.getInstance(it).shieldNoteDao()
                                        .insertReplaceShieldNoteList(changes)
                                }
                            }
                            AppExecutors.mMainThread.execute {
                                callback?.success(t)
                            }
                        }
                    }
                    // A failure leaves the database untouched.
                    override fun failed(code: Int, msg: String) {
                       ToastUtil.showToastMessage(msg)
                       callback?.failed(code, msg)
                    }
                }
            )
        }
    }

    @JvmStatic
    fun getShieldNotes(
        userId: String,
        version: Long,
        callback: ShieldNoteRepositoryCallback<GetShieldNoteNetResponseBean>? = null
    ): LiveData<List<ShieldNoteBean>> {
        // For example, user id 42 gives "/api/v1/users/42/shieldNotes/".
        val url = String.format(Locale.getDefault(), getShieldNode, userId)
        val data = MutableLiveData<List<ShieldNoteBean>>()
        NetworkReqCompact.requestWithObject(
            "SA107011",
            HttpRequest.RequestMethod.GET,
            url,
            GetShieldNoteNetRequestBean( version),
            object : XHRequestCallBack.HttpCallBack<GetShieldNoteNetResponseBean>() {
                // The records are stamped before callback.success runs. Because of this, the rows
                // that getNoteShieldListFromNetIntoDB later inserts already carry the response
                // version.
                override fun success(t: GetShieldNoteNetResponseBean) {
                    t?.run {
                        // 每条记录都记下服务端返回的版本号
                        changes.forEach {
                            it.run { time = t.version }
                        }
                        // The returned LiveData gets a value only here, so on failure it never
                        // emits.
                        data.value = changes
                        callback?.success(t)
                    }

                }

                override fun failed(code: Int, msg: String) {
                    callback?.failed(code,msg)
                }
            })
        return data
    }


    /**
     * 提交屏蔽名单，check 为 true 时取消屏蔽
     */
    fun postShieldNote(
        idList: List<Long>,
        check: Boolean,
        callback: ShieldNoteRepositoryCallback<String>?
    ) {
        // Both branches send the same id list, wrapped in a different request bean, with a
        // different method and path.
        if (check) {
            val url = String.format(
                Locale.getDefault(),
                getShieldNodeForCancel,
                UserInfo.getUserId()
            )
            NetworkReqCompact.requestWithObject(
                "SA107011",
                HttpRequest.RequestMethod.PATCH,
                url,
                DeleteShieldNoteNetRequestBean(idList),
                object : XHRequestCallBack.HttpCallBack<String>() {
                    override fun success(t: String?) {
                        // A null response body reaches the caller as an empty string, so success
                        // always gets a non-null value.
                        t?.run { callback?.success(t) } ?: callback?.success("")
                    }

                    override fun failed(code: Int, msg: String) {
                        callback?.failed(code,msg)
                    }
                }
            )
        } else {
            // The POST goes to the same path as the list GET.
            val url = String.format(Locale.getDefault(), getShieldNode, UserInfo.getUserId())
            NetworkReqCompact.requestWithObject(
                "SA107011",
                HttpRequest.RequestMethod.POST,
                url,
                PostShieldNoteNetRequestBean(idList),
                object : XHRequestCallBack.HttpCallBack<String>() {
                    override fun success(t: String?) {
                        t?.run { callback?.success(t) } ?: callback?.success("")
                    }

                    override fun failed(code: Int, msg: String) {
                        callback?.failed(code,msg)
                    }
                }
            )
        }
    }

    @JvmStatic
    @JvmOverloads
    fun getNoteShieldListFromNetIntoDBForStudent(callback: Callback? = null) {
        // Version 0 asks for the full student list, which fits the delete-then-insert replacement
        // below.
        AppExecutors.mNetworkIO.execute {
            getShieldNotesForStudent(
                UserInfo.getUserId(),0,object : ShieldNoteRepositoryCallback<GetShieldNoteNetResponseBean>{
                    override fun success(t: GetShieldNoteNetResponseBean?) {
                        AppExecutors.mDiskIO.execute {
                            t?.run {
                                XHApplication.mContext.let {
                                    MineDatabase.getInstance(it).shieldNoteDao()
                                        .run {
                                            // All rows are deleted before the insert, so any note
                                            // missing from the response is removed locally. Unlike
                                            // the teacher path, these rows are not stamped with
                                            // the response version.
                                            this.deleteAllShieldNote()
                                            this.insertReplaceShieldNoteList(changes)
                                        }
                                }
                            }
                            // onNext is posted even when the body was null and nothing was
                            // written.
                            AppExecutors.mMainThread.execute {
                                callback?.onNext()
                            }
                        }
                    }

                    override fun failed(code: Int, msg: String) {
                        // A null response also ends up here, through the 1723 path below.
                        ToastUtil.showToastMessage(msg)
                        callback?.onError(code,msg)
                    }

                });
        }
    }


    @JvmStatic
    fun getShieldNotesForStudent(
        userId: String,
        version: Long,
        callback: ShieldNoteRepositoryCallback<GetShieldNoteNetResponseBean>? = null
    ): LiveData<List<ShieldNoteBean>> {
        val url = String.format(Locale.getDefault(), getShieldNodeForStudent, userId)
        val data = MutableLiveData<List<ShieldNoteBean>>()
        NetworkReqCompact.requestWithObject(
            "SA107011",
            HttpRequest.RequestMethod.GET,
            url,
            GetShieldNoteNetRequestBean( version),
            object : XHRequestCallBack.HttpCallBack<GetShieldNoteNetResponseBean>() {
                override fun success(t: GetShieldNoteNetResponseBean?) {
                    // A null body is turned into a failure, so callers always get a non-null
                    // object on success.
                    if (t == null) {
                        failed(1723,"屏蔽名单为空");
                    } else {
                        callback?.success(t)
                    }

                }

                override fun failed(code: Int, msg: String) {
                    callback?.failed(code,msg)
                }
            })
        return data
    }
}
