/*
 * Deserialized reply for a new group chat: id, name, creator id, creation time and key/value tags.
 */
package com.xh.arespunc.bean

/**
 * The group chat the server created.
 */
class CreateChatGroupResBean {
    var id: Int = 0
    var name: String? = null
    var creator: Int = 0
    var createAt: Long = 0
    var tags: List<TagsBean>? = null

    class TagsBean {
        var key: String? = null
        var value: String? = null
    }
}
