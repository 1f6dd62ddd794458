/*
 * Answers feature-permission checks from a JSON string list stored under ALLOW_PERMISSION in the
 * per-user key-value file. It also keeps invalidated session ids as a JSON list in shared
 * preferences, under the user id followed by "invalid". The named checks pass their feature name
 * to isHasPermission, while the AI check reads a separate per-user boolean. addInvalidSessions
 * merges new ids into the stored list, and sessionInvalid tests whether an id is in it.
 */
package com.xh.arespunc.ui.utils

import android.text.TextUtils
import android.util.Log
import com.google.gson.reflect.TypeToken
import com.xh.common.constants.UserInfo
import com.xh.common.util.GsonUtil
import com.xh.common.util.SharedPreferencesUtils
import com.xh.xhcore.common.base.XhBaseApplication
import com.xh.xhcore.common.util.JsonUtil
import java.lang.reflect.Type

/**
 * Description: 权限管理
 */
object PermissionUtil {
    //入群申请(功能名)
    const val FAMILY = "FAMILY"

    //班级圈(功能名)
    const val QUIZ_GRADE = "GRADE_CIRCLE"

    //通知已读(功能名)
    const val SHOW_READ = "STUDENT_READ_ANNOUNCEMENT"

    //是否有标签笔记 只有家长端
    fun isHasTagNote() = isHasPermission("TAG_NOTE")

    //是否有班级圈
    fun isHasQuizGrade() = isHasPermission(QUIZ_GRADE)

    /**
     * An empty stored string or an empty parsed list means no permission. For example, a stored
     * ["GRADE_CIRCLE","TAG_NOTE"] makes isHasQuizGrade true and a check for "FAMILY" false.
     */
    fun isHasPermission(permission: String): Boolean {
        val param = XyMmkvUtil.get(XyMmkvUtil.ALLOW_PERMISSION, "")
        if (param.isEmpty()) {
            return false
        }
        val list = GsonUtil.toObjectList(param, String::class.java)
        return if (list.isNullOrEmpty()) {
            false
        } else {
            list.contains(permission)
        }
    }

    private fun getPermissionList(): List<String> {//转换
        val param = XyMmkvUtil.get(XyMmkvUtil.ALLOW_PERMISSION, "")
        var list = listOf<String>()
        param?.let {
            list = GsonUtil.toObjectList(param, String::class.java)
        }
        return list
    }

    //是否有权限
    fun isHasPermissionNew(permission: String): Boolean {
        val permissionList = getPermissionList()
        if (permissionList.isNullOrEmpty()) {
            return false
        }
        for (item in permissionList) {
            if (item == permission) {
                return true
            }
        }
        return false
    }

    //是否有AI权限
    fun isHasAiPermission() = XyMmkvUtil.get(UserInfo.getUserId() + XyMmkvUtil.AI_QA, false)

    //添加失效的问题集合
    fun addInvalidSessions(invalidSessionIds: List<String>?) {
        invalidSessionIds?.let {
            if (it.isNotEmpty()) {
                // Starts empty, so a missing or empty stored string acts as an empty list.
                var sessionIds: MutableList<String?> = java.util.ArrayList<String?>()
                val invalidUserStr = SharedPreferencesUtils.getParam(XhBaseApplication.mContext, UserInfo.getUserId() + "invalid", "") as String
                if (!TextUtils.isEmpty(invalidUserStr)) {
                    val type: Type = object : TypeToken<List<String?>?>() {}.type
                    sessionIds = JsonUtil.parseToList(invalidUserStr, type)
                }
                // Ids already present are skipped, and the whole list is written back after each
                // addition. With a stored ["a"] and input ["a","b"], only "b" is added, giving
                // ["a","b"].
                for (id in it) {
                    if (!sessionIds.contains(id)) {
                        sessionIds.add(id)
                        SharedPreferencesUtils.setParam(XhBaseApplication.mContext, UserInfo.getUserId() + "invalid", JsonUtil.toJsonString(sessionIds))
                    }
                    Log.d("xhhyjtest", "invalidUserStr:${SharedPreferencesUtils.getParam(XhBaseApplication.mContext, UserInfo.getUserId() + "invalid", "") as String}")
                }
            }
        }

    }

    //失效的问题集合
    fun sessionInvalid(sessionId: String): Boolean {
        var sessionIds: MutableList<String?> = java.util.ArrayList<String?>()
        val invalidUserStr = SharedPreferencesUtils.getParam(XhBaseApplication.mContext, UserInfo.getUserId() + "invalid", "") as String
        if (!TextUtils.isEmpty(invalidUserStr)) {
            val type: Type = object : TypeToken<MutableList<String>?>() {}.type
            sessionIds = JsonUtil.parseToList(invalidUserStr, type)
        }
        // The stored list is read and parsed again on each call, so ids added by
        // addInvalidSessions show up at once.
        return sessionIds.contains(sessionId)
    }
}
