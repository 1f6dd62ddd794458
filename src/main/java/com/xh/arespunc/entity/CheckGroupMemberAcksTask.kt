/*
 * Polls a group session's member read acknowledgements through the LoopTask runnable it builds,
 * and writes each ack's message id onto cached session-contact relations. Those relations live in
 * a shared companion map that loadSessionContactRelation fills on the database executor. The map
 * must be loaded before acks arrive, or the updates find nothing. Results and errors are passed on
 * to the optional callback.
 */
package com.xh.arespunc.entity

import com.xh.arespunc.chat.beans.GroupMembersAcks
import com.xh.arespunc.ui.global.AppExecutors
import com.xh.common.db.SessionContactRelation
import com.xh.common.http.DataCallback
import com.xh.common.http.NetworkReqCompact
import com.xh.xhcore.common.http.strategy.LogUtils

class CheckGroupMemberAcksTask(
    val sessionId: String,
    val dataCallback: DataCallback<GroupMembersAcks>?
) : LoopTask<GroupMembersAcks>() {
    override fun newRunnable(taskIndex: Int): RequestRunnable<GroupMembersAcks> {
        return object : RequestRunnable<GroupMembersAcks>(taskIndex) {
            override fun doRun() {
                NetworkReqCompact.getGroupMembersAcks(sessionId, this)
            }

            override fun doOnSuccess(t: GroupMembersAcks) {
                // Uses the same key format as loadSessionContactRelation: session "s1" reads
                // "s1_GROUP".
                val sessionContactRelations = sessionContactRelationReadMap["${sessionId}_GROUP"]
                t.acks.forEach {
                    // Compares the ack's numeric userId, as a string, with contactId; acks with no
                    // matching relation are ignored.
                    val relation = sessionContactRelations?.firstOrNull { sessionContactRelation ->
                        sessionContactRelation.contactId == it.userId.toString()
                    }
                    relation?.maxReadMsgId = it.msgId
                }

                dataCallback?.onSuccess(t)
            }

            override fun doOnError(code: Int, msg: String?) {
                dataCallback?.onError(code, msg)
                // Only error code 400102 calls stop(); other codes just reach the callback.
                if (code == 400102) {
                    stop()
                }
            }

        }
    }

    companion object {
        const val TAG = "CheckGroupMemberAcksTask"
        /**
         * Shared by all tasks; it is written on the database executor and read in doOnSuccess.
         */
        val sessionContactRelationReadMap = mutableMapOf<String, List<SessionContactRelation>>() //会话绑定的接收者，用于计算已读会话状态
        val sessionContactRelationDaoHelper = SessionContactRelationHelper()


        fun loadSessionContactRelation(sessionId: String) {
            AppExecutors.ExecutorDB.execute {
                if (sessionId.isNotEmpty()) {
                    val list = sessionContactRelationDaoHelper
                        .loadSessionContactRelationBySession(sessionId, true)
                    list.forEach {
                        LogUtils.d(
                            TAG,
                            "sessionContactRelation = ${it?.contactId} ${it?.contact?.name} "
                        )
                    }
                    // An empty query result leaves any earlier entry for this session in place.
                    if (list.isNotEmpty()) {
                        sessionContactRelationReadMap["${sessionId}_GROUP"] = list
                    }

                } else {
                    LogUtils.d(TAG, "sessionId is $sessionId")
                }
            }
        }

        fun getSessionContactRelations(sessionId: String): List<SessionContactRelation> {
            // Falls back to a new empty list when the session was never loaded.
            return (sessionContactRelationReadMap["${sessionId}_GROUP"] ?: arrayListOf())
        }

    }
}
