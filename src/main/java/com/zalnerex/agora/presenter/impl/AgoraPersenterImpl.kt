/*
 * Builds HTTP requests for voice calls against one server type and routes the replies to the view
 * or to AgoraUtils. requestAgoraToken makes up a channel name and, on success, asks the view to
 * join it. inviteOthers and sendAgoraSignaling post to the same signal endpoint, differing in how
 * the signal is set and which extra fields go along. mView may be null, so each view call is
 * guarded.
 */
package com.zalnerex.agora.presenter.impl

import android.text.TextUtils
import com.xh.xhcore.common.base.XhBasePresenter
import com.xh.xhcore.common.http.XHRequestCallBack
import com.xh.xhcore.common.http.strategy.xh.request.XHRequestProxy
import com.zalnerex.agora.AgoraUtils
import com.zalnerex.agora.VoiceCallStatusEnum
import com.zalnerex.agora.entity.AgoraInEntity
import com.zalnerex.agora.presenter.IAgoraPresenter
import com.zalnerex.agora.ui.IAgoraView
import java.util.Date

class AgoraPersenterImpl : XhBasePresenter<IAgoraView>(), IAgoraPresenter {

    companion object {
        /**
         * Server type set on all three requests below.
         */
        val XY_AGORA_SERVICE_ID = "SA107011"//声网呼叫服务器
        val GET_TOKEN_URL = "/api/v1/users/%s/call/agora/token"
        /**
         * Shared by inviteOthers and sendAgoraSignaling; %s takes the sender id.
         */
        val POST_INVITE_AGORA_URL = "/api/v1/users/%s/call/agora/signal"//声网呼叫邀请
    }

    override fun requestAgoraToken(fromUserId: Long) {
        // %s takes the user id, so user 42 gives /api/v1/users/42/call/agora/token.
        val url: String = String.format(GET_TOKEN_URL, fromUserId)
        val params: MutableMap<String, String> = HashMap()
        // The user id is followed directly by the current epoch milliseconds with no separator,
        // e.g. user 42 at time 1000 gives "421000".
        val channelName: String = "" + fromUserId + Date().time
        params.put("channelName", channelName)

        XHRequestProxy.createOkHttp()
                .setServerType(XY_AGORA_SERVICE_ID)
                .setMethod("GET")
                .setUrl(url)
                .setQueryParams(params)
                .setCallback(object : XHRequestCallBack.HttpCallBack<AgoraInEntity>() {
                    override fun success(t: AgoraInEntity?) {
                        mView?.let {
                            // A null body or missing field becomes an empty string, so joinChannel
                            // always receives non-null strings along with the original user id.
                            it.joinChannel(t?.rtcToken ?: "", t?.channelName
                                    ?: "", fromUserId)
                        }
                    }

                    override fun failed(code: Int, msg: String?) {
                        mView?.let {
                            // Only the message reaches the view; the error code is dropped.
                            mView?.getTokenFail(msg)
                        }
                    }
                })
                .request()

    }

    /**
     * Posts the fixed INVITE signal; both callbacks are empty, so the caller learns nothing of the
     * outcome.
     */
    override fun inviteOthers(userId: Long, targetId: Long, channelName: String, scene: Int, extra: String?) {
        val url = String.format(POST_INVITE_AGORA_URL, userId)
        val params: MutableMap<String, String> = HashMap()
        params.put("targetId", targetId.toString())
        params.put("channelName", channelName)
        params.put("signaling", "INVITE")
        params.put("scene", scene.toString())
        // A null extra leaves the key out of the body entirely.
        extra?.let { params.put("extra", it) }
        XHRequestProxy.createOkHttp()
                .setServerType(XY_AGORA_SERVICE_ID)
                .setMethod("POST")
                .setUrl(url)
                .setRequestBody(params)
                .setCallback(object : XHRequestCallBack.HttpCallBack<String>() {
                    override fun success(t: String?) {
                    }

                    override fun failed(code: Int, msg: String?) {
                    }

                })
                .request()
    }

    /**
     * Shares the invite endpoint, but the signal name comes from the caller.
     */
    override fun sendAgoraSignaling(userId: Long, targetId: Long, channelName: String, signaling: String, isFinish: Boolean) {
        val url: String = String.format(POST_INVITE_AGORA_URL, userId)
        val params: MutableMap<String, String> = HashMap()
        params.put("targetId", targetId.toString())
        params.put("channelName", channelName)
        params.put("signaling", signaling)

        // Every signal except REJECT also sends duration, read from AgoraUtils; TextUtils.equals
        // compares by content.
        if (!TextUtils.equals(signaling, "REJECT")) {
            params.put("duration", AgoraUtils.getInstance().getCurrentTime().toString())
        }
        XHRequestProxy.createOkHttp()
                .setServerType(XY_AGORA_SERVICE_ID)
                .setMethod("POST")
                .setUrl(url)
                .setRequestBody(params)
                .setCallback(object : XHRequestCallBack.HttpCallBack<String>() {
                    override fun success(t: String?) {
                        // The signal status is updated before the result code is reported, here
                        // 200 with the response body.
                        AgoraUtils.getInstance().audioCallBack?.updateSignalStatus(channelName, VoiceCallStatusEnum.queryStatusEnum(signaling).type)

                        AgoraUtils.getInstance().audioCallBack?.audioCallBack(200, t)
                        if (isFinish) {
                            // The page closes only after audioCallBack has been told, and only
                            // when isFinish is true.
                            mView?.pageFinish()
                        }
                    }

                    override fun failed(code: Int, msg: String?) {
                        // Failure mirrors success except that the reported code is 400 with the
                        // error message, so audioCallBack hears of both outcomes.
                        AgoraUtils.getInstance().audioCallBack?.updateSignalStatus(channelName, VoiceCallStatusEnum.queryStatusEnum(signaling).type)

                        AgoraUtils.getInstance().audioCallBack?.audioCallBack(400, msg)
                        if (isFinish) {
                            mView?.pageFinish()
                        }
                    }

                })
                .request()
    }
}
