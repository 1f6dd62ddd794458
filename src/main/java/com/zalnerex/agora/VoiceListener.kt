/*
 * Callback contract for a voice call's lifecycle: joining and leaving the channel, the remote side
 * joining, failing or leaving, three separate timeout cases and the running call duration.
 * onLeaveChannel receives Agora's RtcStats, which may be null.
 */
package com.zalnerex.agora

import io.agora.rtc.IRtcEngineEventHandler

interface VoiceListener {
    /**
     * 加入房间成功后的回调
     */
    fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int)

    /**
     * 对方加入进来的回调
     */
    fun onUserJoined(uid: Int, elapsed: Int)

    /**
     * 离开房间的回调
     */
    fun onLeaveChannel(stats: IRtcEngineEventHandler.RtcStats?)

    /**
     * 通话中，对方有问题的时候的回调
     */
    fun onRemoteUserError()

    /**
     * 通话中，对方退出的回调
     */
    fun onRemoteUserLeave()

    /**
     * 接通电话之后，等待对端重新连接超时的回调
     */
    fun onRemoteUserReconnectOverTime()

    /**
     * 接通电话之后，等待对方初始化SDK超时的回调
     */
    fun onJoinAfterWaitOtherOverTime()

    /**
     * 呼叫别人时等待对方初始化超时的回调
     */
    fun initOverTime()

    /**
     * 通话时长回调
     */
    fun onCurrentCallDuration(duration: Long)
}
