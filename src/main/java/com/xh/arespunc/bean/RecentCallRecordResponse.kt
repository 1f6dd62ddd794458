/*
 * Deserialized reply: currentTimestamp is the server time, and each RecentCallRecordBean gives one
 * invite's channel, token, caller, invite time, scene, type and extra data.
 */
package com.xh.arespunc.bean

/**
 * Voice call invitations still pending for the user, with the server's current time.
 */
class RecentCallRecordResponse {
    var currentTimestamp: Long = 0
    var invite: List<RecentCallRecordBean>? = null

    class RecentCallRecordBean {
        var channelName: String = ""
        var token: String? = null
        var fromId: Long = 0
        var inviteTimestamp: Long = 0
        var scene: Int = 0
        var extra: String? = null
        var type: String? = null
    }
}
