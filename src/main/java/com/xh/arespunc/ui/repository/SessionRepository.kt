/*
 * Builds user-scoped paths from the format templates and sends PATCH requests through
 * NetworkReqCompact, both under the same server type code. clearUnRead wraps the list in a
 * ClearUnreadRequestBean and passes no callback. serverOpenOrClose takes the user from UserInfo,
 * picks the open or close path segment, and bridges the HTTP callback onto the caller's Callback.
 */
package com.xh.arespunc.ui.repository

import com.xh.common.callback.Callback
import com.xh.common.constants.UserInfo
import com.xh.common.http.NetworkReqCompact
import com.xh.networkclient.HttpRequest
import com.xh.xhcore.common.http.XHRequestCallBack
import java.util.Locale

/**
 * Server-side session state: clearing unread counts and opening or closing a service session.
 */
object SessionRepository {
    private const val clearUnreadUrl = "/api/v1/users/%s/sessions/unread"
    /**
     * The placeholders are, in order: user id, session id, open or close, and sessionType. A null
     * sessionType is formatted as the text null.
     */
    private const val serviceUrl = "/api/v1/users/%s/sessions/%s/service/%s?sessionType=%s"

    /**
     * Marks each listed session read up to its msgId; the result is not reported.
     */
    @JvmStatic
    fun clearUnRead(userId: String, list: List<ClearUnreadRequestSubBean>) {
        NetworkReqCompact.requestWithObject<ClearUnreadRequestBean, String>(
            "SA107011",
            HttpRequest.RequestMethod.PATCH,
            String.format(Locale.getDefault(), clearUnreadUrl, userId),
            ClearUnreadRequestBean(list),
            null
        )
    }

    /**
     * isStart true reopens the service session, false ends it.
     */
    @JvmStatic
    fun serverOpenOrClose(sessionId: String, isStart: Boolean, sessionType: String?, callback: Callback) {
        val url = String.format(
            Locale.getDefault(), serviceUrl, UserInfo.getUserId(), sessionId,
            if (isStart) "open" else "close", sessionType
        )
        // There is no request body; the action is carried entirely by the path and query. The
        // response text is ignored on success.
        NetworkReqCompact.requestWithObject("SA107011", HttpRequest.RequestMethod.PATCH, url, null,
            object : XHRequestCallBack.HttpCallBack<String>() {
                override fun success(t: String?) {
                    callback.onNext()
                }

                override fun failed(code: Int, msg: String) {
                    callback.onError(code, msg)
                }
            })
    }
}
