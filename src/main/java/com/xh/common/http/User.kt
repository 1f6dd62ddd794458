package com.xh.common.http

/**
 * Request body {"userId": ...}.
 */
data class User(val userId: String)
