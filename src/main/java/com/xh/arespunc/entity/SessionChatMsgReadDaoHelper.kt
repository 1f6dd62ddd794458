/*
 * Keeps, for each pair of session id and session type, the highest message id marked as read,
 * stored through the DataBaseManager greenDAO session. Reads run on the caller's thread, while
 * updates are posted to the database executor.
 */
package com.xh.arespunc.entity

import com.xh.arespunc.greendao.SessionChatMsgReadDao
import com.xh.arespunc.ui.global.AppExecutors
import com.xh.common.db.SessionChatMsgRead
import com.xh.common.dbmigrate.DataBaseManager

class SessionChatMsgReadDaoHelper {

    private fun getDao(): SessionChatMsgReadDao {
        return DataBaseManager.getInstance().daoSession.sessionChatMsgReadDao
    }

    fun getSessionChatMsgRead(sessionId: String, sessionType: String): SessionChatMsgRead? {
        val sessionChatMsgReads = getDao().queryBuilder().where(
                SessionChatMsgReadDao.Properties.SessionId.eq(sessionId),
                SessionChatMsgReadDao.Properties.SessionType.eq(sessionType)).list()
        if (sessionChatMsgReads.size > 0) {
            return sessionChatMsgReads[0]
        }
        return null
    }

    fun loadSessionChatMsgReadListBySessionType(sessionType: String): List<SessionChatMsgRead> {
        return getDao().queryBuilder().where(SessionChatMsgReadDao.Properties.SessionType.eq(sessionType)).list()
    }

    fun updateSessionChatMsgRead(sessionId: String, sessionType: String, maxReadMsgId: Long) {
        // The method returns before this block runs, so a read made right after the call may still
        // see the old value.
        AppExecutors.ExecutorDB.execute {
            val sessionChatMsgRead = getSessionChatMsgRead(sessionId, sessionType)
            // Inserts a row for a session's first read mark; otherwise it overwrites maxReadMsgId
            // with the given value, even if that value is lower.
            if (sessionChatMsgRead == null) {
                getDao().insert(SessionChatMsgRead(sessionId, sessionType, maxReadMsgId))
            } else {
                sessionChatMsgRead.maxReadMsgId = maxReadMsgId
                getDao().update(sessionChatMsgRead)
            }
        }
    }

}
