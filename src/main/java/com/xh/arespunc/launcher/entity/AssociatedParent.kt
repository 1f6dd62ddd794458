/*
 * Immutable record of a parent's profile, contact, friendship and role fields; as a data class,
 * equality and hashing compare all seventeen properties.
 */
package com.xh.arespunc.launcher.entity

data class AssociatedParent(
    val abbr: String,
    val archived: Boolean,
    val avatar: String,
    val birthday: String,
    val departed: Boolean,
    val email: String,
    val enableTalk: Boolean,
    val firstPhone: String,
    val friend: Boolean,
    val friendShipDeparted: Boolean,
    val id: Long,
    val mobile: String,
    val name: String,
    val nick: String,
    val relation: String,
    val roles: List<String>,
    val sex: Int
)
