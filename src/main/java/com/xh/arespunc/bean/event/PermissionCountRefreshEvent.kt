package com.xh.arespunc.bean.event

/**
 * 权限管理数量统计刷新事件
 */
data class PermissionCountRefreshEvent(
    val groupId:Long,
    val count:Int
)
