package com.xh.arespunc.bean

/**
 * Friend requests to delete, as comma-separated source ids sent in the query.
 */
data class DeleteFriendsRequestReqBean(val sourceIds: String)
