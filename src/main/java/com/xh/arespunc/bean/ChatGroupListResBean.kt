package com.xh.arespunc.bean

/**
 * One group chat as the group list returns it: its members, tags and pinned message.
 */
class ChatGroupListResBean {
    var id: Int = 0
    var name: String? = null
    var creator: Int = 0
    var status: String? = null
    var type: String? = null
    var enableAutoSilence: Int = 0
    var autoSilenceTime: Int = 0
    var members: List<MembersBean>? = null
    var tags: List<TagsBean>? = null
    var stickyMsg: StickMsg? = null

    class MembersBean {
        var userId: Int = 0
        var status: String? = null
        var joinTime: Long = 0
        var leaveTime: Long = 0
    }

    class TagsBean {
        var key: String? = null
        var value: String? = null
    }

    /**
     * The pinned message; status 1 pins it, 0 unpins it.
     */
    class StickMsg {
        var msgId: Long = 0
        var status: Int = 0
        var userId: Long = 0
        var userName: String? = null
        var content: String? = null
        var messageType: String? = null
    }
}
