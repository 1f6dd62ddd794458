/*
 * Reads a session's contact relations from the local session store. When either the session or its
 * relations are missing, it shows a toast, writes a log line and returns null. Each of the two
 * cases has its own message.
 */
package com.xh.arespunc.chat.model

import com.xh.arespunc.entity.SessionDaoHelper
import com.xh.common.db.SessionContactRelation
import com.xh.common.util.ToastUtil
import com.xh.xhcore.common.http.strategy.LogUtils

class SearchGroupMemberResultModel {

    fun getMemberList(sessionId: String):List<SessionContactRelation>? {
        SessionDaoHelper.instance.getSessionById(sessionId)?.let { session->
            session.sessionContactRelations?.let {
                return it
            } ?: run {
                ToastUtil.showToastMessage("获取群组关系数据失败")
                LogUtils.d("xhhyj", "获取群组关系数据失败,sessionContactRelations为空")
            }
        } ?: run {
            ToastUtil.showToastMessage("获取群组数据失败")
            LogUtils.d("xhhyj", "获取数据失败,session为空")
        }
        return null
    }

}
