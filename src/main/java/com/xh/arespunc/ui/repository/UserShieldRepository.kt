/*
 * Syncs the current user's shielded-student list from the server into the local userShieldDao
 * table. The request starts on the network executor and always asks with version 0. A successful
 * response replaces the whole table on the disk executor, and the caller's onNext is then posted
 * to the main thread. A failure shows a toast and is reported through onError, leaving the table
 * unchanged.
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

object UserShieldRepository {
    /**
     * The %s is filled with the user id through String.format with the default locale.
     */
    private const val getUserShieldNode = "/api/v1/users/%s/shieldStudents/"
    @JvmStatic
    @JvmOverloads
    fun getUserShieldFromNetIntoDB(callback: Callback? = null) {
        AppExecutors.mNetworkIO.execute {
            getUserShieldForStudent(
                UserInfo.getUserId(),0,object : ShieldNoteRepositoryCallback<GetUserShieldNetResponseBean>{
                    override fun success(t: GetUserShieldNetResponseBean?) {
                        AppExecutors.mDiskIO.execute {
                            // A null body skips the database step, but onNext is still posted
                            // afterwards.
                            t?.run {
                                XHApplication.mContext.let {
                                    // Deleting before inserting makes the stored rows exactly
                                    // match the response's changes. Students no longer in the
                                    // response are dropped.
                                    MineDatabase.getInstance(it).userShieldDao()
                                        .run { this.deleteAllShieldNote();this.insertReplaceShieldNoteList(changes)  }
                                }
                            }
                            AppExecutors.mMainThread.execute {
                                callback?.onNext()
                            }
                        }
                    }
                    override fun failed(code: Int, msg: String) {
                        ToastUtil.showToastMessage(msg)
                        callback?.onError(code,msg)
                    }
                }
            );
        }
    }

    //学生屏蔽名单
    @JvmStatic
    fun getUserShieldForStudent(
        userId: String,
        version: Long,
        callback: ShieldNoteRepositoryCallback<GetUserShieldNetResponseBean>? = null
    ): LiveData<List<ShieldNoteBean>> {
        val url = String.format(Locale.getDefault(), getUserShieldNode, userId)
        // No value is ever assigned to this LiveData in this method.
        val data = MutableLiveData<List<ShieldNoteBean>>()
        NetworkReqCompact.requestWithObject(
            "SA107011",
            HttpRequest.RequestMethod.GET,
            url,
            GetShieldNoteNetRequestBean( version),
            object : XHRequestCallBack.HttpCallBack<GetUserShieldNetResponseBean>() {
                override fun success(t: GetUserShieldNetResponseBean?) {
                    // The response is passed on as-is, null included, so the caller must handle a
                    // null body.
                    callback?.success(t)
                }
                override fun failed(code: Int, msg: String) {
                    callback?.failed(code,msg)
                }
            })
        return data
    }
}
