/*
 * Deserialized reply: GroupBean gives the new group's id, name and type, and message is the sent
 * ChatMsg; either is null when absent.
 */
package com.xh.arespunc.bean

import com.xh.common.db.ChatMsg

/**
 * Reply of a multi-person notice: the group that was created for it and the message sent there.
 */
class ShareGroupMsgResBean {
    var group: GroupBean? = null
    var message: ChatMsg? = null

    class GroupBean {
        var id: Long = 0
        var name: String? = null
        var type: String? = null
    }
}
