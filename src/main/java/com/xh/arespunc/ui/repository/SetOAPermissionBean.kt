package com.xh.arespunc.ui.repository

/**
 * Body switching a permission on (status 1) or off (0) for the listed users.
 */
data class SetOAPermissionBean(
    val code: String?,
    val status: Int,
    val userIds: List<Long>,
    val type: Int,
    val time: Long?
)
