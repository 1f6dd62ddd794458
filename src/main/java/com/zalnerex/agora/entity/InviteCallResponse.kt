/*
 * Holds the list of user ids returned for a call invite.
 */
package com.zalnerex.agora.entity

data class InviteCallResponse(
        val userIds: List<Long>
)
