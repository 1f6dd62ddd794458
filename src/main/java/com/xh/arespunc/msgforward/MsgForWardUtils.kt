/*
 * Decides forwarding rules for chat messages and picks icons by file suffix. Both forwarding
 * checks apply only when RoleManager reports a student and the session is an assistant session,
 * matched either by sessionId or by the ASSIST menu type. In that case, image and note messages
 * get restricted targets. The icon lookup is independent and maps a file suffix, by exact
 * case-sensitive match, to a drawable.
 */
package com.xh.arespunc.msgforward

import com.xh.arespunc.R
import com.xh.arespunc.ui.manager.RoleManager
import com.xh.common.db.ChatMsg

object MsgForWardUtils {
    /**
     * 学生端学科助手会话中，图片和笔记消息可转发的目标用户类型
     */
    fun canMsgForWardConstantsTypeByChatMsg(
        sessionId: String,
        sessionGroupMenuType: String?,
        chatMsg: ChatMsg
    ): List<String> {
        /**
         * 生图，学生端,不能转发给学生转发给家长，老师
         */
        if (RoleManager.isStudent()
            && (RoleManager.isAssistForStuTea(sessionId) || "ASSIST" == sessionGroupMenuType)
            && ("GROUP_IMAGE" == chatMsg.type
                    || "SINGLE_IMAGE" == chatMsg.type)
        ) {
            // Images may go to teachers or parents, not to other students.
            return mutableListOf(
                "teacher",
                "parents"
            )
        }
        /**
         * 学科助手，老师笔记 只能转发给老师
         */
        if (RoleManager.isStudent()
            && (RoleManager.isAssistForStuTea(sessionId) || "ASSIST" == sessionGroupMenuType)
            && ("GROUP_NOTE" == chatMsg.type || "SINGLE_NOTE" == chatMsg.type)
        ) {
            // Notes narrow further to teachers only.
            return mutableListOf("teacher")
        }
        // Any other role, session or message type yields an empty list.
        return ArrayList()
    }

    /** 是否是只能转发给自己名下的老师和家长的*/
    fun onlyMsgForWardSingleSession(
        sessionId: String,
        sessionGroupMenuType: String?,
        chatMsg: ChatMsg
    ): Boolean {
        // This is the same condition as above, covering both image and note types, so it is true
        // exactly when the first function returns a non-empty list.
        if (RoleManager.isStudent()
            && (RoleManager.isAssistForStuTea(sessionId) || "ASSIST" == sessionGroupMenuType)
            && ("GROUP_IMAGE" == chatMsg.type
                    || "SINGLE_IMAGE" == chatMsg.type
                    || "SINGLE_NOTE" == chatMsg.type
                    || "GROUP_NOTE" == chatMsg.type)
            ) {
            return true
        }
        return false
    }

    fun getResTypeDrawable(suffix: String): Int {
        return when (suffix) {
            "mp4" -> R.drawable.ic_vedio
            "jpg" -> R.drawable.ic_img
            "mp3" -> R.drawable.ic_audio
            "png" -> R.drawable.ic_img
            "pdf" -> R.drawable.ic_pdf
            "ppt" -> R.drawable.ic_ppt
            "cwp" -> R.drawable.ic_weike
            "doc" -> R.drawable.ic_word
            "xls" -> R.drawable.ic_excel
            "aac" -> R.drawable.ic_audio
            "docx" -> R.drawable.ic_word
            "pptx" -> R.drawable.ic_ppt
            "xlsx" -> R.drawable.ic_excel
            else -> R.drawable.ic_other
        }
    }
}
