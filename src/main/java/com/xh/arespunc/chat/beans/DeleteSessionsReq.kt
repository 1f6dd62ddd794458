/*
 * Wraps several DeleteSession entries so they can be removed in one request.
 */
package com.xh.arespunc.chat.beans

data class DeleteSessionsReq(
    val removeRecentSessionDTOList: List<DeleteSession>
)
