/*
 * Deserialized reply; peerId defaults to 0 and the string ids to null when absent.
 */
package com.xh.arespunc.bean

/**
 * The created online answer: its id, the call account to ring and the answering peer.
 */
class OnlineAnswerResBean {
    var id: String? = null
    var accountId: String? = null
    var peerId: Long = 0
}
