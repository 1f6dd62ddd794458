/*
 * Reconciles voice-call signaling in the local signal table with the call state in AgoraApiImpl
 * and with the server's recent call records. handleAgoraException reads stored exception signals
 * and asks AgoraApiImpl to resolve each one. searchRecentCall fetches recent invites and stores
 * unseen ones as INVITE signals. It then picks one invite to present and answers the other pending
 * ones with BUSY. Both methods create signalDaoHelper lazily on first use and reuse it afterwards.
 */
package com.xh.arespunc.main.model

import android.content.Intent
import android.text.TextUtils
import android.util.Log

import androidx.lifecycle.ViewModel

import com.xh.arespunc.bean.RecentCallRecordResponse
import com.xh.arespunc.bean.SignalingWrapper
import com.xh.arespunc.chat.view.VoiceOAReadyActivity
import com.xh.arespunc.entity.ServerContactHelper
import com.xh.arespunc.entity.SignalDaoHelper
import com.xh.arespunc.launcher.view.LauncherActivity
import com.xh.arespunc.main.view.MainActivity
import com.xh.arespunc.ui.global.DB
import com.xh.arespunc.ui.manager.RoleManager
import com.xh.common.constants.UserInfo
import com.xh.common.db.SignalBean
import com.xh.common.http.DataCallback
import com.xh.common.http.NetworkReqCompact
import com.xh.common.util.ContextMessage
import com.xh.common.util.GsonUtil
import com.xh.common.util.VoiceCallSignalingHelper
import com.xh.common.utils.AvatarCacheMap
import com.xh.sockethelper.util.Utils
import com.xh.xhcore.common.base.XhBaseApplication
import com.xh.xhcore.common.http.strategy.LogUtils
import com.zalnerex.agora.AgoraApiImpl
import com.zalnerex.agora.AgoraUtils
import com.zalnerex.agora.VoiceCallStatusEnum
import com.zalnerex.agora.entity.AcceptVoiceParams
import com.zalnerex.agora.presenter.impl.AgoraPersenterImpl
import com.zalnerex.agora.ui.impl.AcceptAgoraActivity2
import com.zalnerex.agora.utils.WakeScreenUtils

import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The scope is built from EmptyCoroutineContext rather than a view-model-bound scope, so its
 * coroutines start on Dispatchers.Default until they switch context.
 */
class MainViewModel : ViewModel() {
    companion object {
        const val TAG = "MainViewModel"
    }
    /**
     * Created on demand by handleAgoraException and searchRecentCall; it is public and nullable,
     * so every use inside a coroutine goes through a null check.
     */
    var signalDaoHelper: SignalDaoHelper? = null
    private val coroutineScope = CoroutineScope(EmptyCoroutineContext)

    /**
     * 处理通话异常的信令
     */
    fun handleAgoraException() {
        // Lazy creation happens on the calling thread before the coroutine starts, so the
        // coroutine normally finds a helper already present.
        if (signalDaoHelper == null) {
            signalDaoHelper = SignalDaoHelper()
        }
        coroutineScope.launch {
            withContext(Dispatchers.DB) {
                // Read once into a local so the null check and the calls that follow use the same
                // instance even if the var is reassigned meanwhile.
                val helper = signalDaoHelper
                if (helper != null) {
                    Log.d("handleException", "start")
                    // Each returned signal is handled on its own; an empty list makes the
                    // coroutine finish without calling AgoraApiImpl.
                    val list = helper.queryExceptionSignal()
                    val agoraApiImpl = AgoraApiImpl.getInstance()
                    for (signalBean in list) {
                        Log.d("handleException", "channelName" + signalBean.channelName)
                        // A signal is skipped only when no new call is allowed and its channel
                        // equals the current channel, so the live call's own signal is left alone.
                        // Example: canCallOther false and current channel "a": a signal on "a" is
                        // skipped, a signal on "b" is handled.
                        if (agoraApiImpl.canCallOther() || (!agoraApiImpl.canCallOther() && (!TextUtils.equals(AgoraUtils.getInstance().currentChannelName, signalBean.channelName)))) {
                            // When the current user sent the invite, fromId is passed first;
                            // otherwise toId and fromId are swapped. Example: user 5 and a signal
                            // from 9 to 5 give the call (5, 9, channel).
                            if (signalBean.fromId == UserInfo.getUserId().toLong()) {
                                agoraApiImpl.handleExceptionSignal(
                                    signalBean.fromId,
                                    signalBean.toId,
                                    signalBean.channelName,
                                    VoiceCallSignalingHelper.getAudioCallBack()
                                )
                            } else {
                                agoraApiImpl.handleExceptionSignal(
                                    signalBean.toId,
                                    signalBean.fromId,
                                    signalBean.channelName,
                                    VoiceCallSignalingHelper.getAudioCallBack()
                                )
                            }

                        }
                    }
                }
            }
        }
    }

    fun judeCurrentCalling() {
        val agoraApiImpl = AgoraApiImpl.getInstance()
        agoraApiImpl.canCallOther()
    }

    /**
     * pushMessage is an optional JSON signaling payload; when it names a pending channel, that
     * invite is the one presented. The method returns at once and all work happens in callbacks.
     */
    fun searchRecentCall(pushMessage: String?) {
        if (signalDaoHelper == null) {
            signalDaoHelper = SignalDaoHelper()
        }
        // The screen is woken for the incoming call lookup and released when the request returns.
        val mContext = XhBaseApplication.mContext
        val wakeUp = WakeScreenUtils.wakeUp(mContext, TAG)
        NetworkReqCompact.getRecentCallRecord(object :
            DataCallback<RecentCallRecordResponse>() {
            override fun onSuccess(response: RecentCallRecordResponse?) {
                if (response != null) {
                    // Processing runs in GlobalScope and moves to Dispatchers.DB only for the
                    // signal table read and write.
                    GlobalScope.launch {
                        val agoraApiImpl = AgoraApiImpl.getInstance()
                        val serverContactHelper = ServerContactHelper()
                        // Invite age is measured against the server's timestamp, not the device
                        // clock.
                        val currentTimestamp = response.currentTimestamp
                        //当前查询符合条件的最近一条通话记录
                        val oldInvite = mutableListOf<RecentCallRecordResponse.RecentCallRecordBean>()
                        //当前有多条需要处理
                        val oldInvite2 = mutableListOf<RecentCallRecordResponse.RecentCallRecordBean>()
                        // The single invite that will be shown to the user, if any.
                        var finalBean: RecentCallRecordResponse.RecentCallRecordBean? = null
                        //需要插入到数据库
                        val insertList = mutableListOf<SignalBean>()
                        val invite = response.invite
                        // Null when the response carries no invites; the value is passed unchanged
                        // to the query.
                        val channels = invite?.map {
                            it.channelName
                        }
                        // The result is a map looked up by channel name below; it is null when no
                        // helper is set, which treats every invite as unseen.
                        val signalBeans = withContext(Dispatchers.DB) {
                            signalDaoHelper?.querySignalByChannel(channels)
                        }
                        response.invite?.forEach {
                            // Only invites younger than 60000 ms are considered. Example:
                            // currentTimestamp 1000000 and inviteTimestamp 950000 give 50000,
                            // kept; 930000 gives 70000, dropped.
                            if (currentTimestamp - it.inviteTimestamp < 60000) {
                                val signalBean = signalBeans?.get(it.channelName)
                                //如果没有找到信令,就插入到数据库中
                                if (signalBean == null) {
                                    // An invite with no stored signal stays pending and is queued
                                    // for insertion with the current user as receiver and INVITE
                                    // status.
                                    oldInvite.add(it)
                                    val newSignalBean = SignalBean(
                                        it.channelName,
                                        it.token,
                                        it.fromId,
                                        UserInfo.getUserId().toLong(),
                                        VoiceCallStatusEnum.INVITE.type
                                    )
                                    insertList.add(newSignalBean)
                                } else {
                                    // A stored signal keeps the invite pending only while its
                                    // status is still INVITE.
                                    if (signalBean.type == VoiceCallStatusEnum.INVITE.type) {
                                        oldInvite.add(it)
                                    } else {
                                        //如果已处理,或者有CANCEL，ACCEPT，等处理情况，直接跳过处理，针对最有一条消息
                                    }
                                }
                            }
                        }
                        // New signals are written in one batch after the loop, so the table is
                        // touched once rather than per invite.
                        if (insertList.size > 0) {
                            withContext(Dispatchers.DB) {
                                signalDaoHelper?.insertSignals(insertList)
                            }
                        }
                        var mSignaling: SignalingWrapper.SignalingBean? = null
                        // A null or empty pushMessage leaves mSignaling null and the first-invite
                        // fallback below decides.
                        if (!TextUtils.isEmpty(pushMessage)) {
                            val signalingWrapper =
                                GsonUtil.fromJson(SignalingWrapper::class.java, pushMessage)
                            mSignaling = signalingWrapper.signaling
                        }
                        //如果从消息队列获取到了当前通话信息,把当前通话信息，从当前通话列表中去掉
                        if (mSignaling != null) {
                            // The invite matching the pushed channel becomes finalBean and the
                            // others go to oldInvite2. If none matches, finalBean stays null and
                            // the split is redone below.
                            oldInvite.forEach {
                                if (mSignaling?.channelName == it.channelName) {
                                    finalBean = it
                                } else {
                                    oldInvite2.add(it)
                                }
                            }
                        }
                        //如果从消息队列中没有获取到当前通话信息,从当前通话列表中取第一条进行通话，其他返回忙线过滤掉
                        if (finalBean == null) {
                            // Cleared because the push branch may have filled it already. The
                            // first pending invite in response order is chosen. Example: pending
                            // [a, b, c] with no push match: a is presented, b and c get BUSY.
                            oldInvite2.clear()
                            oldInvite.forEachIndexed { index, recentCallRecordBean ->
                                if (index == 0) {
                                    finalBean = recentCallRecordBean
                                } else {
                                    oldInvite2.add(recentCallRecordBean)
                                }
                            }
                        }
                        //如果当前正在同其他人通话的话，就把正在通话的频道从等待通话列表中去掉,防止拒绝当前正在通话的人
                        if (!agoraApiImpl.canCallOther()) {
                            // The live channel is taken out of the BUSY list so the partner of the
                            // ongoing call is not rejected. Only the last match is kept, so at
                            // most one entry is removed.
                            val channel = AgoraUtils.getInstance().currentChannelName
                            var callIng: RecentCallRecordResponse.RecentCallRecordBean? = null
                            oldInvite2.forEach {
                                if (channel == it.channelName) {
                                    callIng = it
                                }
                            }
                            if (callIng != null) {
                                oldInvite2.remove(callIng)
                            }
                        }
                        finalBean?.run {
                            // With no open activities, the app is relaunched and the coroutine
                            // ends here, so in this pass no invite is shown and no BUSY is sent.
                            if (Utils.isListEmpty(ContextMessage.getActivityList())) {
                                LogUtils.d(TAG, "当前应用的act栈为空，启动应用 LauncherActivity ")
                                // 重新启动应用 LauncherActivity
                                val context = XhBaseApplication.getXhBaseApplication()
                                val intent = Intent(context, LauncherActivity::class.java)
                                // NEW_TASK is needed because the start is made from the
                                // application context, not an activity.
                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                context?.startActivity(intent)
                                return@launch
                            }

                            // 主页未启动或通讯录为空则不处理
                            if (!ContextMessage.contains(MainActivity::class.java) || AvatarCacheMap.getCacheAvatars()
                                    .isEmpty()
                            ) {
                                LogUtils.d(TAG, "接收到语音通话消息时主页未启动或通讯录接口未调用,则不处理2")
                                return@launch
                            }

                            LogUtils.d(TAG, "handleSignaling1")

                            // fromId, scene, channelName, token, extra and type come from
                            // finalBean through run; a missing contact yields an empty caller
                            // name.
                            val serverContactBean = serverContactHelper.load(fromId)
                            // Only students or scene 1 get an accept screen; otherwise no screen
                            // is opened, but BUSY replies below are still sent.
                            if (RoleManager.isStudent() || scene == 1) {
                                val acceptActivity = if (scene == 1) {
                                    //运营
                                    VoiceOAReadyActivity::class.java.name
                                } else {
                                    //非运营
                                    AcceptAgoraActivity2::class.java.name
                                }

                                // type falls back to "SINGLE" when the record has none.
                                val acceptVoiceBean = AcceptVoiceParams(
                                    acceptActivity,
                                    fromId,
                                    serverContactBean?.name ?: "",
                                    UserInfo.getUserId().toLong(),
                                    channelName,
                                    token,
                                    scene,
                                    extra,
                                    type ?: "SINGLE"
                                )
                                AgoraApiImpl.getInstance().handleSignaling(
                                    XhBaseApplication.getXhBaseApplication(),
                                    acceptVoiceBean,
                                    VoiceCallStatusEnum.INVITE.msg,
                                    VoiceCallSignalingHelper.getAudioCallBack()
                                )
                            }
                        }

                        // Each invite left in oldInvite2 is answered BUSY from the current user;
                        // the chosen invite and the live channel were excluded earlier.
                        val agoraPersenterImpl = AgoraPersenterImpl()
                        oldInvite2.forEach {
                            agoraPersenterImpl.sendAgoraSignaling(
                                UserInfo.getUserId()
                                    .toLong(), it.fromId, it.channelName, "BUSY", false
                            )
                        }

                    }
                }
                // The wake lock is released as soon as the request returns, while the coroutine
                // above may still be running. onError releases it on failure.
                WakeScreenUtils.release(wakeUp, TAG)
            }

            override fun onError(code: Int, msg: String?) {
                // On failure nothing is stored, presented or answered.
                WakeScreenUtils.release(wakeUp, TAG)
            }
        })

    }
}
