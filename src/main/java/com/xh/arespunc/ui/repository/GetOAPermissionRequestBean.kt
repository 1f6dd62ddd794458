package com.xh.arespunc.ui.repository

/**
 * Query of the permission changes after the given version.
 */
data class GetOAPermissionRequestBean(val version: Long)
