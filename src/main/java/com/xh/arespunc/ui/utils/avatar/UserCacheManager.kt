/*
 * Builds an avatar lookup keyed by contact id (as a string) from the locally stored server contact
 * list, and, when the current role is a student, also records teacher names by id. init walks
 * every contact once: parent contacts with no avatar are checked against the group relation store,
 * and a relation to the current user yields a "family-" marker instead of an avatar. getAvatarById
 * and putAvatar read and write the same shared AvatarCacheMap.cacheAvatars, so lookups only see
 * contacts after init has run or a put was made.
 */
package com.xh.arespunc.ui.utils.avatar

import android.text.TextUtils
import com.xh.arespunc.entity.ServerContactGroupRelationHelper
import com.xh.arespunc.entity.ServerContactHelper
import com.xh.arespunc.ui.manager.RoleManager
import com.xh.common.constants.UserInfo
import com.xh.common.utils.AvatarCacheMap
import java.util.concurrent.ConcurrentHashMap

/**
 * 用户头像管理器
 */

object UserCacheManager {

    /**
     * Only filled for teachers while the current role is a student; nothing here removes entries.
     */
    var serverContactCache = ConcurrentHashMap<Long, String>() //<id,name>
    var serverContactHelper: ServerContactHelper = ServerContactHelper() //服务器通讯录
    var serverContactGroupRelationHelper: ServerContactGroupRelationHelper =
        ServerContactGroupRelationHelper() //家长通讯录

    fun init() {
        val list = serverContactHelper.queryBuilder()?.list()
        if (!list.isNullOrEmpty()) {
            for (bean in list) {
                // Null rows from the query are skipped.
                bean ?: continue
                if (RoleManager.isStudent() && bean.isTeacher) {
                    //教师取name
                    serverContactCache[bean.id] = bean.name
                }
                // Only parents with a null or empty avatar go through the relation lookup; every
                // other contact falls through to the plain avatar write below.
                if (bean.isParent && TextUtils.isEmpty(bean.avatar)) {
                    //根据学生ID和userType查询有无亲友信息
                    val relationItem = serverContactGroupRelationHelper.getContactGroupRelation(
                        bean.id.toString(), "9"
                    )
                    if (relationItem != null) {
                        val relations = relationItem.relations
                        if (!relations.isNullOrEmpty()) {
                            val roleType = relations.filter { it.relativeUserId == UserInfo.getUserId().toLong() }
                            if (roleType.isNotEmpty()) {
                                //取最后一个家长userType
                                val userType = roleType.last().relation
                                // For example, a matching relation of 2 stores "family-2"; the
                                // continue that follows keeps the plain write below from
                                // overwriting this marker.
                                AvatarCacheMap.cacheAvatars[bean.id.toString()] = "family-$userType"
                                continue
                            }
                        }
                    }
                }
                // A null avatar is stored as an empty string, so a known contact returns "" while
                // an unknown id returns null.
                AvatarCacheMap.cacheAvatars[bean.id.toString()] = bean.avatar ?: ""
            }
        }
    }

    fun getAvatarById(id: String): String? {
        return AvatarCacheMap.cacheAvatars[id]
    }

    fun putAvatar(id: String, avatar: String) {
        AvatarCacheMap.cacheAvatars[id] = avatar
    }
}
