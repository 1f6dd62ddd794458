/*
 * Request body carrying only member ids; unlike the note request, it has no type flag.
 */
package com.xh.arespunc.bean

/**
 * Members whose camera permission is opened or closed.
 */
class GroupMemberCameraShieldReqBean {
    var memberIds: List<Int>? = null
}
