/*
 * Wraps the list of MemberAck entries for a group's members.
 */
package com.xh.arespunc.chat.beans

data class GroupMembersAcks(
    val acks: List<MemberAck>
)
