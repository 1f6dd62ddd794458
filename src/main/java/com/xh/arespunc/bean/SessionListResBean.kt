/*
 * Deserialized session list: each SessionsBean sums up one session by id, type and unread count,
 * and by its latest message's id, type, time, content and sender.
 */
package com.xh.arespunc.bean

/**
 * Recent session list reply: {version, sessions}.
 */
class SessionListResBean {
    var version: Long = 0
    var sessions: List<SessionsBean>? = null

    class SessionsBean {
        var sessionId: Int = 0
        var sessionType: String? = null
        var unreadMsgCount: Int = 0
        var latestMsgId: Long = 0
        var latestMsgType: String? = null
        var latestMsgCreatedDate: Long = 0
        var latestMsgContent: String? = null
        var latestMsgFromUserId: Long = 0
    }
}
