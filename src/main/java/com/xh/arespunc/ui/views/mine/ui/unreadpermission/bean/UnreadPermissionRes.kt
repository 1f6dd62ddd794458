package com.xh.arespunc.ui.views.mine.ui.unreadpermission.bean

/**
 * The students whose switch has the queried value.
 */
data class UnreadPermissionRes(val userIds: List<String>?)
