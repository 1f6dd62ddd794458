/*
 * Deserialized page of contact sync data: groups, users and group memberships, each part with its
 * own version to send back. The additional part repeats the same three parts nested together.
 */
package com.xh.arespunc.bean

import com.xh.common.db.ServerContact
import com.xh.common.db.ServerContactGroupRelation
import com.xh.common.db.ServerGroup

/**
 * One page of the versioned contact sync. Paging ends when both the user and relationship parts
 * report latest.
 */
data class ContactV2RespBean(
    val groupResponse: GroupResponse,
    val userResponse: UserResponse,
    val relationshipResponse: RelationshipResponse,
    val selfResponse: UserResponse?,
    val additionalContactResponse: AdditionalContactResponse?
) {
    /**
     * Groups carry a version but no latest flag, so they play no part in ending the paging.
     */
    data class GroupResponse(val groups: List<ServerGroup>, val version: Long)

    /**
     * userInfos is a mutable list, unlike the lists of the other parts.
     */
    data class UserResponse(val userInfos: MutableList<ServerContact>, val version: Long, val latest: Boolean)

    data class RelationshipResponse(
        val relationships: List<ServerContactGroupRelation>,
        val version: Long,
        val latest: Boolean
    )

    /**
     * Nested copy of the group, user and relationship parts, each with its own version.
     */
    data class AdditionalContactResponse(
        val groupResponse: GroupResponse,
        val userResponse: UserResponse,
        val relationshipResponse: RelationshipResponse
    )
}
