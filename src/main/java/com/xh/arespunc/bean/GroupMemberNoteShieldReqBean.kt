/*
 * Request body; type defaults to false, so it means close unless set.
 */
package com.xh.arespunc.bean

/**
 * Members whose note permission is opened (type true) or closed.
 */
class GroupMemberNoteShieldReqBean {
    var memberIds: List<Int>? = null
    var type: Boolean = false
}
