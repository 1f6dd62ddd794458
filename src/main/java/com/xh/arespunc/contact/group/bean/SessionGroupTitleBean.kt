/*
 * Header row data: a title type, its groups, and whether they are shown.
 */
package com.xh.arespunc.contact.group.bean

import com.xh.arespunc.contact.group.db.SessionGroup

data class SessionGroupTitleBean(
    val type:SessionGroupTitleType,
    var list:List<SessionGroup>?,
    var isExpand:Boolean = false)
