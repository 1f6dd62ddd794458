/*
 * Runs each registered IClean, drops the registrations, then resets user info, roles and both
 * session caches.
 */
package com.xh.arespunc.ui.manager

import com.xh.common.constants.UserInfo
import kotlin.jvm.JvmStatic

/**
 * 统一管理需要清理的资源
 */
object CleanManager {

    val data = ArrayList<IClean>()

    /**
     *: 添加务必保持单一性
     */
    @JvmStatic
    fun add(clean: IClean) {
        // Duplicates are not filtered, so an object added twice is cleaned twice.
        data.add(clean)
    }


    /**
     *: 全局清理
     */
    @JvmStatic
    fun clean() {

        data.forEach {
            it.clean()
        }

        data.clear()
        UserInfo.clean()
        RoleManager.clean()

        InputContentCache.clear() //清除缓存
        MakeUpNameCache.clean() //清空会话缓存

    }

}
