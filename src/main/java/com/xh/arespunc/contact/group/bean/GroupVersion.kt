/*
 * Mutable holder of a group id, two flags and a version number.
 */
package com.xh.arespunc.contact.group.bean

/**
 * A group's locally stored version, asking for its full detail when newer.
 */
class GroupVersion {
    var groupId: Long? = null
    var all = false
    var detail = false
    var version = 0L
}
