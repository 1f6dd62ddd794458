/*
 * Backs the mine screen by exposing the version name, the user id and two on/off flags as
 * LiveData, and saving each flag change to MMKV under a fixed key. The init block sets all four
 * values when the view model is built. The message-notify flag is first overwritten from a
 * permission check, so it reflects that check rather than a saved toggle. Note records go through
 * the injected ShieldNoteDao, and RxJava moves inserts onto an IO thread. The network fetch runs
 * on the shared network executor.
 */
package com.xh.arespunc.ui.views.mine

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.xh.arespunc.app.ResponseApplication
import com.xh.arespunc.ui.global.AppExecutors
import com.xh.arespunc.ui.persistence.MineDatabase
import com.xh.arespunc.ui.persistence.ShieldNoteBean
import com.xh.arespunc.ui.persistence.ShieldNoteDao
import com.xh.arespunc.ui.repository.ShieldNoteRepository
import com.xh.arespunc.ui.utils.PermissionUtil
import com.xh.arespunc.ui.utils.XyMmkvUtil
import com.xh.common.base.XHApplication
import com.xh.common.constants.UserInfo
import com.xh.common.util.Util
import com.xh.xhcore.common.http.strategy.LogUtils
import com.xh.xhcore.common.util.XHLog

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class MineViewModel(private val shieldNoteDao: ShieldNoteDao) : ViewModel() {
    var versionName = MutableLiveData<String>()
    var userId = MutableLiveData<String>()
    var voiceCallRingStatus = MutableLiveData<Boolean>()
    var messageNotifyStatus = MutableLiveData<Boolean>()

    /**
     * Flips the current ring flag, stores it under VOICE_CALL_RING, then publishes it; for
     * example, false becomes true. The `!!` relies on init having set a value, and setting the
     * LiveData value directly means this must run on the main thread.
     */
    fun toggleVoiceCallRingStatus() {
        val boolean = !voiceCallRingStatus.value!!
        LogUtils.d("voice_call_ring $boolean")
        XyMmkvUtil.put("VOICE_CALL_RING",boolean)
        voiceCallRingStatus.value = boolean
    }

    /**
     * Uses the same flip, store and publish steps as the ring flag, under the MESSAGE_NOTIFY key.
     */
    fun toggleMessageNNotifyStatus() {
        val boolean = !messageNotifyStatus.value!!
        LogUtils.d("messageNotifyStatus $boolean")
        XyMmkvUtil.put("MESSAGE_NOTIFY",boolean)
        messageNotifyStatus.value = boolean
    }

    fun toggleNotify() {

    }

    init {
        versionName.value = Util.getVersionName(ResponseApplication.getResApp())
        userId.value = UserInfo.getUserId()
        voiceCallRingStatus.value = XyMmkvUtil.get("VOICE_CALL_RING",false)
        // Must run before the next line, because it overwrites the stored MESSAGE_NOTIFY with the
        // current permission result, which that line then reads back.
        initMessageNotifyState();
        messageNotifyStatus.value = XyMmkvUtil.get("MESSAGE_NOTIFY",false)
        LogUtils.d("voice_call_ring ${voiceCallRingStatus.value}")
    }

    /**
     * init message notify state : true-enable false-disable
     */
    private fun initMessageNotifyState() {
        XyMmkvUtil.put("MESSAGE_NOTIFY",isHasMessageNotifyPermission())
    }

    private fun isHasMessageNotifyPermission(): Boolean {
        return PermissionUtil.isHasPermission("MESSAGE_NOTIFY");
    }

    fun clickOnNote() {
        getNotePermissionFromNet()
    }

    /**
     * Runs on the network executor so the database and repository calls stay off the main thread.
     * It stops if no user id is set, then passes the largest stored time together with the user
     * id.
     */
    fun getNotePermissionFromNet() {
        AppExecutors.mNetworkIO.execute {
            if (userId.value == null) {
                return@execute
            }
            val maxTime = MineDatabase.getInstance(XHApplication.mContext).shieldNoteDao().getMaxTime()
            val result = ShieldNoteRepository.getShieldNotes(
                userId.value!!,
                maxTime
            )
            XHLog.i(TAG, result.value.toString())
        }
    }

    /**
     * Emits the note with id 1 as its string form each time the DAO flowable emits.
     */
    fun getUserName(): Flowable<String> {
        return shieldNoteDao.getRxShieldNoteById(1L).map { it.toString() }
    }

    /**
     * Inserts on an IO thread and prints the result on the main thread, while errors are only
     * logged. The caller holds the returned Disposable.
     */
    fun insertOrUpdateUser(user: ShieldNoteBean): Disposable {
        return Flowable.just(user).subscribeOn(Schedulers.io()).map {
            shieldNoteDao.insertShieldNote(user)
        }.observeOn(AndroidSchedulers.mainThread()).subscribe(
            {
                println("insertOrUpdateUser:$it")
            },
            {
                Log.e(TAG, "unable to get uername")
            }
        )
    }

    companion object {
        private val TAG = MineViewModel::class.java.simpleName
    }

}
