/*
 * Response item. Only displayName and name may be null.
 */
package com.xh.arespunc.ui.repository

data class GetAssistResponseBean(
    val id: Int,
    val userId: Long,
    val type: Int,
    val displayName: String?,
    val name: String?
)
