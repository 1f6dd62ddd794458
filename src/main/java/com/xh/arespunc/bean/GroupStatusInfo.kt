/*
 * Every part starts non-null, so a reply that leaves out a part still reads defaults rather than
 * null.
 */
package com.xh.arespunc.bean

/**
 * Note, camera and silence settings of a group in one reply.
 */
class GroupStatusInfo {
    var note: GroupNoteStatusResponse = GroupNoteStatusResponse(false)
    var pic: GroupPicBean = GroupPicBean()
    var silence: GroupShieldInfo = GroupShieldInfo()
}
