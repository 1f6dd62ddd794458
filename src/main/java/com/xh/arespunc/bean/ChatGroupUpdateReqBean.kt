package com.xh.arespunc.bean

/**
 * Body of a group edit: new name and the member ids added and removed.
 */
class ChatGroupUpdateReqBean {
    var name: String? = null
    var joinedMembers: List<Int>? = null
    var removedMembers: List<Int>? = null
}
