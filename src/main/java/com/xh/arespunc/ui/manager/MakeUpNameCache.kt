/*
 * Thread-safe map from session id to Session, filled by addName and emptied by clean(), which
 * CleanManager.clean() calls directly.
 */
package com.xh.arespunc.ui.manager

import com.xh.common.db.Session
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmStatic

//按会话id存储Session
object MakeUpNameCache: IClean {
    private val makeUpNameHashSet = ConcurrentHashMap<String, Session>()

    @JvmStatic
    fun addName(sessionId: String, session: Session) {
        makeUpNameHashSet[sessionId] = session
    }

    @JvmStatic
    fun remove(sessionId: String) {
        makeUpNameHashSet.remove(sessionId)
    }

    @JvmStatic
    fun getAll(): ConcurrentHashMap<String, Session> {
        return makeUpNameHashSet
    }

    override fun clean() {
        makeUpNameHashSet.clear()
    }

}
