package com.xh.arespunc.contact.group.bean

import com.xh.arespunc.contact.group.db.SessionGroup

/**
 * Session groups returned for a group request: changed ones and newly joined ones.
 */
class GroupResponseBean(val groups: List<SessionGroup>?, val newGroups: List<SessionGroup>?)
