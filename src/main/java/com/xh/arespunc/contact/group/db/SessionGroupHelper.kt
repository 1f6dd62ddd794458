/*
 * Reads and writes SessionGroup rows through the greenDAO session held by DataBaseManager, and
 * opens a group chat for one of them. loadAll and loadDataByName skip rows whose state equals the
 * DELETE code. They then pass the list to handleSessionGroupData, which fills each group's
 * localContacts and constantMap from non-deleted session–contact relations and server contacts;
 * the item binder reads those fields. loadLocalSessionGroup returns the same rows without that
 * step. launchChatDetail inserts a local Session row when none exists for the group, then starts
 * ChatDetailActivity.
 */
package com.xh.arespunc.contact.group.db

import android.content.Context
import android.util.SparseArray
import com.xh.arespunc.chat.view.ChatDetailActivity
import com.xh.arespunc.contact.group.bean.SessionGroupStatus
import com.xh.arespunc.entity.ChatMsgHelper
import com.xh.arespunc.entity.ServerContactHelper
import com.xh.arespunc.entity.SessionContactRelationHelper
import com.xh.arespunc.entity.SessionDaoHelper
import com.xh.arespunc.greendao.SessionContactRelationDao
import com.xh.arespunc.greendao.SessionGroupDao
import com.xh.common.db.ServerContact
import com.xh.common.db.Session
import com.xh.common.db.SessionContactRelation
import com.xh.common.dbmigrate.DataBaseManager
import org.greenrobot.greendao.query.WhereCondition

/**
 * Singleton reached through sInstance; the private constructor blocks other instances.
 */
class SessionGroupHelper private constructor() {

    /**
     * Created on first use, which happens only when handleSessionGroupData runs.
     */
    private val serverContactHelper: ServerContactHelper by lazy {
        ServerContactHelper()
    }

    companion object {
        /**
         * Holder is a nested object, so the instance is built once, when Holder is first touched.
         */
        val sInstance: SessionGroupHelper = SessionGroupHelper.Holder.instance
    }

    private object Holder {
        val instance = SessionGroupHelper()
    }

    /**
     * Reads the daoSession from DataBaseManager on every call instead of caching it, so each query
     * uses whatever session the manager currently holds.
     */
    private fun sessionDao(): SessionGroupDao {
        val daoSession = DataBaseManager.getInstance().daoSession
        return daoSession.sessionGroupDao
    }

    /**
     * Null is a no-op. All rows are written in one transaction, and a row whose key already exists
     * is replaced.
     */
    fun save(groups: Collection<SessionGroup>?) {
        if (groups == null) {
            return
        }
        sessionDao().insertOrReplaceInTx(groups)
    }
    
    /**
     * Non-deleted groups as stored; localContacts and constantMap are not filled here.
     */
    fun loadLocalSessionGroup(): List<SessionGroup>? {
        return sessionDao().queryBuilder()
            .where(SessionGroupDao.Properties.State.notEq(SessionGroupStatus.DELETE.code))
            .list()
    }

    /**
     * Returns the same list it enriched in place.
     */
    fun loadAll(): List<SessionGroup> {
        val listData = sessionDao().queryBuilder()
            .where(SessionGroupDao.Properties.State.notEq(SessionGroupStatus.DELETE.code))
            .list()

        handleSessionGroupData(listData)
        return listData
    }

    /**
     * 根据group name 模糊查询
     */
    fun loadDataByName(name: String): List<SessionGroup> {
        // '!' is doubled first so the escapes added for '%' and '_' are not escaped again. For
        // example, "50%_a" becomes "%50!%!_a%", which matches the literal text anywhere in the
        // name.
        val likeText = "%" + name.replace("!", "!!")
            .replace("%", "!%")
            .replace("_", "!_") + "%"
        // A custom LIKE operator with ESCAPE '!', with likeText bound as the query parameter.
        val where = WhereCondition.PropertyCondition(
            SessionGroupDao.Properties.Name, "LIKE ? ESCAPE '!'",
            likeText
        )
        val listData = sessionDao().queryBuilder()
            .where(where, SessionGroupDao.Properties.State.notEq(SessionGroupStatus.DELETE.code))
            .list()
        handleSessionGroupData(listData)
        return listData
    }

    /**
     * Relations are matched on sessionId against group.id as a string, and contacts on contactId
     * against contact.id as a string. A null list does nothing.
     */
    private fun handleSessionGroupData(data: List<SessionGroup>?) {
        data?.let {
            // load all session contact relation
            val sessionIdList = it.map { group ->
                group.id.toString()
            }
            val loadData: MutableList<SessionContactRelation> =
                SessionContactRelationHelper.getInstance().queryBuilder()
                    .where(
                        SessionContactRelationDao.Properties.SessionId.`in`(sessionIdList),
                        SessionContactRelationDao.Properties.Status.notEq("DELETED")
                    ).list()
            // Deduplicates contact ids, so each contact is fetched once even if it belongs to
            // several groups.
            val constantIds = HashSet(loadData.map { relation ->
                relation.contactId
            })

            // load all contact by local session relations
            val contactList = serverContactHelper.getServerContactListByContactIdList(constantIds)
            val contactMap = contactList.associateBy { contact ->
                contact.id.toString()
            }

            // contacts of group
            val groupContactMap = mutableMapOf<String, MutableList<ServerContact>?>()
            // A group whose relations find no matching contact still gets an empty list. A group
            // with no relations gets null localContacts and an empty constantMap.
            loadData.forEach { relation ->
                val groupContacts = groupContactMap[relation.sessionId] ?: arrayListOf()
                contactMap[relation.contactId]?.let { contact -> groupContacts.add(contact) }
                groupContactMap[relation.sessionId] = groupContacts
            }
            it.forEach { group ->
                group.localContacts = groupContactMap[group.id.toString()]
                // Keyed by contact id as an Int; a repeated id overwrites the earlier name.
                val constantSparseArray = SparseArray<String>()
                group.localContacts?.forEach { contact ->
                    constantSparseArray.put(contact.id.toInt(), contact.name)
                }
                group.constantMap = constantSparseArray
            }
        }
    }


    /**
     * 打开聊天详情页
     */
    fun launchChatDetail(context: Context, data: SessionGroup) {
        // The session is looked up by the group id as a string, and the latest non-system message
        // is read before deciding whether to create a row.
        val sessionDaoHelper = SessionDaoHelper.instance
        val localSession = sessionDaoHelper.getSessionById(data.id.toString())
        val chatMsgHelper = ChatMsgHelper()
        val lastMsg = chatMsgHelper.getLatestMsgWithoutSystem(data.id.toString())
        // Creates a session only when none exists; an existing session is left untouched.
        if (localSession == null) {
            val session = sessionDaoHelper.createSession()
            session.id = data.id.toString()
            session.name = data.name
            session.sessionType = "GROUP"
            session.setIsGroupChat(true)
            session.groupMenuType = "TMP"
            session.creatorId = data.creator.toString()
            // Counts distinct contacts found in constantMap, so it is 0 if handleSessionGroupData
            // found no contacts for this group.
            session.groupMemberCount = data.constantMap.size()
            if (lastMsg != null) {
                session.lastUpdateTime = lastMsg.sendTime
                session.lastMsgId = lastMsg.id
            } else {
                // With no prior message, the current time is used as the session's last update
                // time.
                session.lastUpdateTime = System.currentTimeMillis()
            }
            sessionDaoHelper.insert(session)
        }
        // Runs whether or not a session was just created.
        ChatDetailActivity.launch(
            context,
            data.id.toString(),
            "GROUP",
            data.name,
            true
        )


    }


}
