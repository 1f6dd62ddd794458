package com.xh.arespunc.ui.views.mine.ui.unreadpermission.bean

/**
 * A feature switch of the given students: query those whose switch has this value, or set it to this value.
 */
data class UnreadPermissionReq(val featureCode: String, val value: Boolean, val userIds: List<String>)
