package com.zalnerex.service.upgrade

data class ReleaseNote ( // 更新公告
        var versionCode: Int, // 版本
        var reminded: Int, // 是否提醒
        val url: String, // 发布页面地址
        var historyUrl: String? = null   // 版本历史地址
) {
    /**
     * Only the value 1 means remind; any other value does not.
     */
    fun shouldRemind() = reminded == 1
}
