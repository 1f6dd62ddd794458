/*
 * Serialized request body: one SessionsBean per session, holding the message tokens to check.
 */
package com.xh.arespunc.bean

/**
 * Asks the server which of the listed message tokens it has received, per session.
 */
class CheckMessagesStatusReqBean {
    var sessions: List<SessionsBean>? = null

    class SessionsBean {
        var sessionId: String? = null
        var sessionType: Int = 0
        /**
         * Starts empty, so tokens can be added directly.
         */
        var tokens: MutableList<String> = ArrayList()
    }
}
