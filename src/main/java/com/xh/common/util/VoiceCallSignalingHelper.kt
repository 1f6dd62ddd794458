/*
 * Parses a voice-call push as a SignalingWrapper and routes it one of two ways. An invite goes to
 * MainViewModel.searchRecentCall with the raw payload. Any other status is first written into the
 * stored signal of its channel and then handed, with the call parameters, to the SDK's
 * handleSignaling. One shared AudioCallBack serves both the store update and the SDK's callbacks.
 */
package com.xh.common.util

import android.content.Context
import com.xh.arespunc.entity.SignalDaoHelper
import com.xh.arespunc.main.model.MainViewModel
import com.xh.common.constants.UserInfo
import com.xh.xhcore.common.http.strategy.LogUtils
import com.zalnerex.agora.AgoraApiImpl
import com.zalnerex.agora.AudioCallBack
import com.zalnerex.agora.VoiceCallStatusEnum
import com.zalnerex.agora.entity.AcceptVoiceParams
import com.zalnerex.agora.entity.SignalingWrapper

/**
 * Voice-call signals pushed to this user ({"type": status, "signaling": {...}}). An invite is
 * resolved through the recent call records (MainViewModel.searchRecentCall with the push);
 * any other status updates the stored signal and goes to the call in progress.
 */
object VoiceCallSignalingHelper {
    private const val TAG = "VoiceCallSignalingHelper"

    /**
     * Shared callback passed to the SDK with every signal and returned by getAudioCallBack; its
     * first two methods only log.
     */
    private val audioCallBack = object : AudioCallBack {
        override fun insertRecord(channelName: String?, phone: String?, startTime: Long, endTime: Long) {
            LogUtils.d(TAG, "call $channelName $phone $startTime-$endTime")
        }

        override fun audioCallBack(code: Int, channelName: String?) {
            LogUtils.d(TAG, "audioCallBack $code $channelName")
        }

        override fun updateSignalStatus(channelName: String?, status: Int) {
            val helper = SignalDaoHelper()
            // A null channel returns at once and a channel with no stored signal is skipped, so
            // nothing is created here; only an existing record gets its type replaced and written
            // back.
            helper.loadSignal(channelName ?: return)?.let {
                it.type = status
                helper.insertSignal(it)
            }
        }
    }

    fun getAudioCallBack(): AudioCallBack = audioCallBack

    @JvmStatic
    fun handleSignalMsg(context: Context?, payLoad: String?) {
        // Unparsable JSON, a missing signaling block or a missing type all drop the push without
        // any report.
        val wrapper = GsonUtil.fromJson(SignalingWrapper::class.java, payLoad) ?: return
        val signaling = wrapper.signaling ?: return
        val status = wrapper.type ?: return
        LogUtils.d(TAG, "signal $status ${signaling.channelName}")
        if (status == SignalingWrapper.VoiceCallStatus.INVITE) {
            MainViewModel().searchRecentCall(payLoad)
            return
        }
        audioCallBack.updateSignalStatus(signaling.channelName, VoiceCallStatusEnum.queryStatusEnum(status).type)
        // The sender id from the signal becomes 0 when the signal has none.
        val params = AcceptVoiceParams(
            "", signaling.fromId?.toLong() ?: 0L, "", NumberUtil.toLong(UserInfo.getUserId()),
            signaling.channelName, signaling.token, extra = null
        )
        AgoraApiImpl.getInstance().handleSignaling(context, params, status, audioCallBack)
    }
}
