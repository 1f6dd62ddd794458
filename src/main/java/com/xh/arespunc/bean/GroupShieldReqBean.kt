/*
 * Request body; both lists start null, so set only the ones in use.
 */
package com.xh.arespunc.bean

/**
 * Member ids to add to and remove from the silenced list.
 */
class GroupShieldReqBean {
    var adds: List<Int>? = null
    var removes: List<Int>? = null
}
