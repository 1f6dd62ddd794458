/*
 * Implemented by a call screen: joinChannel always gets a token, a channel and a user id, while
 * getTokenFail's message may be null.
 */
package com.zalnerex.agora.ui

/**
 * What AgoraPersenterImpl reports to: the token to join with, a failed token request, and the end
 * of a call after its last signal went out.
 */
interface IAgoraView {
    fun joinChannel(token: String, channelName: String, userId: Long)

    fun getTokenFail(msg: String?)

    fun pageFinish()
}
