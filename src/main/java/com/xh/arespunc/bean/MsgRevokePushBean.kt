/*
 * Deserialized push; msgId defaults to 0 and the strings to null when absent.
 */
package com.xh.arespunc.bean

/**
 * Push payload announcing that a message was revoked, and by whom.
 */
class MsgRevokePushBean {
    var sessionId: String? = null
    var msgId: Long = 0
    var statusOperator: String? = null
}
