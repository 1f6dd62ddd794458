/*
 * Holds group members split into unread and read relation lists; implements Serializable.
 */
package com.xh.arespunc.chat.beans

import com.xh.common.db.SessionContactRelation
import java.io.Serializable

data class GroupMembersReadInfo(
    val unreadList: List<SessionContactRelation>,
    val readList: List<SessionContactRelation>,
) : Serializable
