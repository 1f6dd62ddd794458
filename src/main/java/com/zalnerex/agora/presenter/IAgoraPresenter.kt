/*
 * Presenter contract for voice calls: fetch a channel token, send an invite, then send further
 * signals whose result reaches audioCallBack.
 */
package com.zalnerex.agora.presenter

import com.xh.xhcore.common.base.IBasePresenter

interface IAgoraPresenter : IBasePresenter {

    /**
     * 获取声网加入频道所需参数
     */
    fun requestAgoraToken(fromUserId: Long)

    /**
     * 发送邀请信令
     */
    fun inviteOthers(userId: Long, targetId: Long, channelName: String, scene: Int, extra: String?)

    /**
     * 发送通话信令，结果通过 audioCallBack 返回状态码
     */
    fun sendAgoraSignaling(userId: Long, targetId: Long, channelName: String, signaling: String, isFinish: Boolean)

}
