/*
 * Reads and writes chat session rows through the greenDAO SessionDao and adds data from helper
 * tables to them. Single loads attach a contact's shield status to non-group sessions. The list
 * load puts pinned sessions first by TopSortTime and the rest by LastUpdateTime. It drops notice
 * groups, which for teachers are folded into one group-send assistant row, fills the shared
 * contactInfoMap for single chats and sets enableTalk for students. Several write and load methods
 * catch SQLiteDiskIOException and only log it, and the callback variants do their work on a
 * background executor and call back on that thread.
 */
package com.xh.arespunc.entity

import android.database.sqlite.SQLiteDiskIOException
import android.text.TextUtils

import com.xh.arespunc.chat.beans.ChatMsgContactInfoBean
import com.xh.arespunc.greendao.SessionDao
import com.xh.arespunc.greendao.SessionDao.Properties
import com.xh.arespunc.launcher.model.AssociatedParentRepository
import com.xh.arespunc.ui.global.AppExecutors
import com.xh.arespunc.ui.manager.RoleManager
import com.xh.common.base.BaseDaoHelper
import com.xh.common.db.IDaoCallBack
import com.xh.common.db.Session
import com.xh.common.dbmigrate.DataBaseManager
import com.xh.common.util.NumberUtil
import com.xh.xhcore.common.http.strategy.LogUtils

import org.greenrobot.greendao.query.QueryBuilder

/**
 * Helper around the session table; the companion exposes one shared instance, though the
 * constructor stays public.
 */
class SessionDaoHelper : BaseDaoHelper() {
    //联系人屏蔽表
    var contactShieldsDaoHelper = ContactShieldsDaoHelper()
    /**
     * Supplies the plain-contact names and classes used when the group-relation lookup does not
     * cover a single chat.
     */
    private val serverContactHelper = ServerContactHelper()
    /**
     * Gives the member rows of a session, used for membership checks and loadWithContactRelation.
     */
    private val sessionContactRelationHelper = SessionContactRelationHelper()
    /**
     * Looked up first for single-chat contacts in loadAllOrderByTime, before the plain-contact
     * table.
     */
    private val serverContactGroupRelationHelper = ServerContactGroupRelationHelper()
    // Sessions last loaded from the local table.
    var sessionList: List<Session>? = null

    /**
     * Looked up from DataBaseManager on every access rather than cached, so each call uses
     * whatever daoSession the manager currently holds.
     */
    private val sessionDao: SessionDao
        get() = DataBaseManager.getInstance().daoSession.sessionDao

    fun detachAll() {
        // Clears greenDAO's entity cache, so later loads build fresh objects from the table
        // instead of returning earlier instances.
        sessionDao.detachAll()
    }

    fun putSession(sessionId: String): Session {
        // Loads by primary key and, only when no row exists, inserts a new session that has
        // nothing but the id set, so the call never returns null.
        val session = sessionDao.load(sessionId) ?: Session().apply {
            this.id = sessionId
            sessionDao.insertOrReplace(this)
        }
        loadSessionShieldStatus(session)
        return session
    }

    fun putSession(sessionId: String, sessionType: String): Session {
        // Unlike the one-argument form, an existing row must match both id and type; a row with
        // the same id but another type is replaced by insertOrReplace with a new session of this
        // type.
        val session=load(sessionId, sessionType)?: Session().apply {
            this.id = sessionId
            this.sessionType = sessionType
            sessionDao.insertOrReplace(this)
        }
        loadSessionShieldStatus(session)
        return session
    }


    fun createSession(): Session {
        return Session()
    }

    /**
     * Converts the numeric id to its decimal string, the key form the table uses.
     */
    fun putSession(sessionId: Long): Session {
        return putSession(sessionId.toString())
    }

    fun deleteSession(sessionId: String) {
        sessionDao.deleteByKey(sessionId)
    }

    /**
     * 加载会话 会带屏蔽状态
     */
    fun load(sessionId: String): Session? {
        // apply also runs on a null result, and loadSessionShieldStatus returns early for null, so
        // a missing id simply yields null.
        return sessionDao.load(sessionId).apply {
            loadSessionShieldStatus(this)
        }
    }

    /**
     *
     * 加载会话 sessionType为空时会带屏蔽状态
     */
    fun load(sessionId: String, sessionType: String?): Session? {
        // Without a type this falls back to the key lookup, which is the only path here that
        // attaches shield status.
        if (sessionType == null) return load(sessionId)
        val list =
            sessionDao.queryBuilder().where(Properties.Id.eq(sessionId), Properties.SessionType.eq(sessionType)).list()
        return if (list.isNullOrEmpty()) {
            null
        } else {
            list[0]
        }
    }

    /**
     * Same as the string load, with the id turned into its decimal string.
     */
    fun load(sessionId: Long): Session? {
        return load(sessionId.toString())
    }

    /**
     * 加载会话 不查屏蔽
     */
    fun loadOnlySession(sessionId: String): Session? {
        // Skips the shield-table read, which makes it cheaper for writes such as
        // clearUnreadMsgList that do not need that status.
        return sessionDao.load(sessionId)
    }

    fun load(sessionId: String, daoCallBack: IDaoCallBack<Session?>) {
        // The callback runs on executorService's thread, not the caller's, and receives null when
        // the session is missing.
        executorService.execute { daoCallBack.onDataBaseBack(load(sessionId)) }
    }

    /**
     * 加载会话屏蔽状态
     */
    private fun loadSessionShieldStatus(session: Session?) {
        if (session == null) {
            return
        }
        // Shield status only applies to single chats, so group sessions keep whatever status they
        // already carry.
        if (session.isGroupChat()) return
        // The session id doubles as the contact id for a single chat; -1L is the fallback passed
        // for an id that does not convert.
        val shields = contactShieldsDaoHelper.load(NumberUtil.toLong(session.id, -1L))
            ?: return
        session.sessionStatusBean.shieldsStatus =
            shields.status

    }

    /**
     * 判断联系人是不是在群里
     * userId是联系人id
     *
     */
    fun isInSessionGroup(sessionId: String?, userId: String): Boolean {
        // Reads every member row of the session and compares contactId by string equality; an
        // empty or missing relation list means false.
        val relations = sessionContactRelationHelper.queryBuilder(sessionId).list()
        if (relations.isNullOrEmpty()) return false
        for (i in relations.indices) {
            if (userId == relations[i].contactId) return true
        }
        return false
    }

    fun loadWithContactRelation(sessionId: String): Session? {
        val session = load(sessionId) ?: return null
        val relations = sessionContactRelationHelper.queryBuilder(sessionId).list()
        // The relations are attached to the returned object only and are not written back by this
        // method.
        session.sessionContactRelations = relations
        return session
    }

    fun update(session: Session): Session {
        try {
            // Insert-or-replace, so this works for new and existing rows; a disk I/O failure is
            // logged and the same object is returned, so callers cannot tell the write failed.
            sessionDao.insertOrReplaceInTx(session)
        } catch (e: SQLiteDiskIOException) {
            e.printStackTrace()
            LogUtils.d("Session update", e.message)
        }
        return session
    }

    fun update(sessions: List<Session>) {
        // Unlike the single-session update, this uses updateInTx, which only changes rows already
        // present, and any exception reaches the caller.
        sessionDao.updateInTx(sessions)

    }

    fun insert(sessions: List<Session>) {
        // Replaces rows with matching ids inside one transaction; exceptions are not caught here.
        sessionDao.insertOrReplaceInTx(sessions)
    }

    fun insert(session: Session) {
        try {
            sessionDao.insertOrReplace(session)
        } catch (e: SQLiteDiskIOException) {
            LogUtils.d("insert session", e.message)
        }
    }

    fun insert(session: Session, daoCallBack: IDaoCallBack<Session?>) {
        // Runs on the shared database executor; the callback gets the same object even when insert
        // swallowed a disk error.
        AppExecutors.ExecutorDB.execute {
            insert(session)
            daoCallBack.onDataBaseBack(session)
        }
    }

    fun delete(session: Session) {
        try {
            sessionDao.delete(session)
        } catch (e: SQLiteDiskIOException) {
            LogUtils.d("delete session", e.message)
        }
    }

    fun deleteList(sessionList : List<String>?) {
        try {
            // greenDAO's in() with a null list is not guarded here. The session cache is cleared
            // afterwards so deleted entities are not returned.
            sessionDao.queryBuilder().where(Properties.Id.`in`(sessionList)).buildDelete().executeDeleteWithoutDetachingEntities()
            sessionDao.detachAll()
        } catch (e: SQLiteDiskIOException) {
            LogUtils.d("delete session", e.message)
        }
    }
    /**
     * 加载会话列表  会带备注和屏蔽状态
     */
    fun loadAllOrderByTime(isNeedSendAssist: Boolean): List<Session> {
        // Returned as-is, possibly empty or partly filled, when a disk I/O error interrupts the
        // steps below.
        val sessionList: MutableList<Session> = ArrayList()
        val singleSessions: MutableList<Session> = ArrayList()
        try {
            val isNotDelCondition = Properties.IsDelete.notEq(true)
            // Matches rows where IsGroupChat is true; together with the next condition this
            // selects groups with zero members.
            val isNotGroupSessionCondition = Properties.IsGroupChat.eq(true)
            val isGroupMemberZeroCondition = Properties.GroupMemberCount.eq(0)

            //排除成员数为0的群
            var mSessions = sessionDao.queryBuilder()
                .where(isNotGroupSessionCondition)
                .where(isGroupMemberZeroCondition)
                .list()
            // Ids of empty groups, excluded from both list queries below.
            var mSessionIds: MutableList<String?> = ArrayList()
            for (i in mSessions.indices) {
                val session = mSessions[i]
                mSessionIds.add(session.id)
            }

            // Pinned sessions are ordered by when they were pinned, newest first, and are added
            // ahead of the rest.
            val topSessions = sessionDao.queryBuilder()
                .where(isNotDelCondition)
                .where(
                    Properties.Id.notIn(mSessionIds),
                    Properties.IsTop.eq(1)
                )
                .orderDesc(Properties.TopSortTime)
                .list()
            // Sessions that are not pinned are ordered by last activity, newest first, and follow
            // the pinned ones.
            val nonTopSessions = sessionDao.queryBuilder()
                .where(isNotDelCondition)
                .where(
                    Properties.Id.notIn(mSessionIds),
                    Properties.IsTop.notEq(1)
                )
                .orderDesc(Properties.LastUpdateTime)
                .list()
            if (topSessions != null && topSessions.size > 0) sessionList.addAll(topSessions)
            if (nonTopSessions != null && nonTopSessions.size > 0) sessionList.addAll(nonTopSessions)

            // The newest notice group, tracked only for teachers, that decides the assistant's
            // time and last message.
            var sendSession: Session? = null
            var groupSendAssist: Session? = null

            //移除notice群, 同时保留lastUpdateTime最新的一个
            val it = sessionList.iterator()
            // The iterator's remove is used so rows can be dropped during the walk without a
            // concurrent-modification error.
            while (it.hasNext()) {
                val item = it.next()
                // Notice groups are removed for every role; only teachers keep the newest, e.g.
                // times 100 and 250 leave sendSession at 250.
                if ("NOTICE" == item.groupMenuType) { //筛选
                    if (RoleManager.isTeacher() && (sendSession == null || sendSession.lastUpdateTime < item.lastUpdateTime)) {
                        sendSession = item
                    }
                    it.remove() //将notice群从sessionList删除
                } else if ("SEND_ASSIST" == item.sessionType) {
                    // The stored assistant row is always taken out here and only put back by the
                    // assistant step below, so it is missing whenever that step does not run.
                    it.remove() //将自己的群发助手存放这里
                    groupSendAssist = item
                } else if (item.isSingle) {
                    //收集单聊信息, 存放在contactInfoMap
                    singleSessions.add(item)
                }
            }

            //这里先通过群联系人查询，然后在普通联系人查询
            val singleContactIdSet = singleSessions.map { it.id }.toSet()
            // Starts with every single-chat id; ids resolved from group relations are removed so
            // only the rest go to the plain-contact query.
            val contactIdStrings: MutableSet<String> = HashSet(singleContactIdSet)
            val serverContactsFormGroup =
                serverContactGroupRelationHelper.loadContactInfoByContactIds(singleContactIdSet)
            for (contact in serverContactsFormGroup) {
                // Contacts with groupType "8" are not cached, but are still removed from the
                // pending set below, so they are not looked up again as plain contacts.
                if(contact.groupType!="8"){
                    contactInfoMap[contact.contactId] = contact
                }

                //从contactIdStringList里面删除存在的联系人, 用于普通联系人查询
                contactIdStrings.remove(contact.contactId)
            }
            //查询普通联系人
            if (!contactIdStrings.isEmpty()) {
                val serverContactList =
                    serverContactHelper.getServerContactListByContactIdList(contactIdStrings)
                if (!serverContactList.isNullOrEmpty()) {
                    for (contact in serverContactList) {
                        // contactInfoMap is keyed by the contact id as a string, matching the
                        // session ids collected above.
                        val contactId = contact.id.toString()
                        var contactInfo = contactInfoMap[contactId]
                        if (contactInfo == null) {
                            contactInfo = ChatMsgContactInfoBean()
                            contactInfoMap[contactId] = contactInfo
                        }
                        // joinClasses is read right after this call, so the call must stay before
                        // the read.
                        contact.convertJoinClassesStr()
                        val joinClasses = contact.joinClasses
                        // Only the first joined class supplies school and group name; with none
                        // both become empty strings rather than keeping older values.
                        if (joinClasses != null && joinClasses.size > 0) {
                            contactInfo.schoolName = joinClasses[0].schoolName
                            contactInfo.groupName = joinClasses[0].className
                        } else {
                            contactInfo.schoolName = ""
                            contactInfo.groupName = ""
                        }
                        contactInfo.name = contact.name
                    }
                }
            }
            //群发助手处理
            if (isNeedSendAssist && sendSession != null && RoleManager.isTeacher()) {
                val groupSendAssist4Sort: Session
                if (groupSendAssist == null) {
                    // With no stored assistant, a new one copies the newest notice group's time
                    // and last message id.
                    groupSendAssist4Sort = sendSession.let {
                        createGroupSendAssist(it.lastUpdateTime, it.lastMsgId)
                    }
                } else {
                    groupSendAssist4Sort = groupSendAssist
                    val originLastMsgId = sendSession.lastMsgId
                    //lastUpdateTime保持和sessionList中notice群的最后一条消息的时间相同
                    if (!groupSendAssist4Sort.lastUpdateTime.equals(sendSession.lastUpdateTime)) {
                        groupSendAssist4Sort.lastMsgId = originLastMsgId
                        groupSendAssist4Sort.lastUpdateTime = sendSession.lastUpdateTime
                    }
                }
                //存到表中
                insert(groupSendAssist4Sort)
                //存到sessionList中
                addGroupSendAssistPosWithoutIt(sessionList, groupSendAssist4Sort)
            }
            // For students every session gets enableTalk set; for other roles the field is left as
            // loaded.
            if (RoleManager.isStudent()) {
                for (i in sessionList.indices) {
                    val session = sessionList[i]
                    if ("SINGLE" == session.sessionType) {
                        // 查找学生普通会话与幼儿园联系人关联的情况：enableTalk 并非强校验 只用来控制input显示
                        val associateInfos =
                            ContactDaoHelper.getInstance().isSelfParentOrTeacher(session.id)
                        // Only a single match with groupType 9 hands the decision to the
                        // associated-parent repository; no match or several matches allow talking.
                        if (associateInfos.size == 1
                            && associateInfos[0].groupType == "9".toInt()
                        ) {
                            val associatedParentRepository: AssociatedParentRepository =
                                AssociatedParentRepository.instance
                            session.isEnableTalk =
                                associatedParentRepository.enableTalk(session.id.toLong())
                        } else {
                            session.isEnableTalk = true
                        }
                    } else {
                        session.isEnableTalk = true
                    }
                }
            }
            // Shield status is set in one pass from a map built once, instead of one shield query
            // per session.
            loadContactShieldsStatus(sessionList)
            return sessionList
        } catch (e: SQLiteDiskIOException) {
            e.printStackTrace()
            LogUtils.d("SessionDaoHelper loadAllOrderByTime", e.message)
        }

        return sessionList
    }

    /*
     * 将群发助手依据置顶状态和lastUpdateTime插入到list中
     */
    private fun addGroupSendAssistPosWithoutIt(
        sessionList: MutableList<Session>?,
        groupSendAssist: Session?
    ) {
        // The list is expected to be sorted already: pinned rows first, then by descending
        // lastUpdateTime.
        if (sessionList == null) return
        //list依据UpdateTime排序，直接遍历插入位置
        var iterator = sessionList.listIterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            // A pinned assistant goes before the first element, e.g. [A, B] becomes [assistant, A,
            // B].
            if (groupSendAssist!!.isTop == 1) { //置顶时插在最前
                iterator.previous()
                iterator.add(groupSendAssist)
                break
            } else if (item.isTop != 1 && item.lastUpdateTime < groupSendAssist.lastUpdateTime) {
                iterator.previous()
                iterator.add(groupSendAssist)
                break
            }
        }
        //未找到插入位置时追加到末尾
        if (!iterator.hasNext()) {
            iterator.add(groupSendAssist!!)
        }
    }


    fun loadGroupSendOrderByTime(): MutableList<Session> {
        val sessionList: MutableList<Session> = ArrayList()
        try {
            // The cache is cleared first so the queries below return fresh entities rather than
            // instances from earlier loads.
            detachAll()
            val isNotDelCondition = Properties.IsDelete.notEq(true)
            val isNotGroupSessionCondition = Properties.IsGroupChat.eq(true)
            val isGroupMemberZeroCondition = Properties.GroupMemberCount.eq(0)
            // Every query here is limited to notice groups, giving the members behind the
            // group-send assistant.
            val isNoticeGroup = Properties.GroupMenuType.eq("NOTICE")

            //排除成员数为0的notice群
            var mSessions = sessionDao.queryBuilder()
                .where(isNoticeGroup)
                .where(isNotGroupSessionCondition)
                .where(isGroupMemberZeroCondition)
                .list()
            // Empty notice groups are left out of both result lists, the same way the main list
            // load leaves out empty groups.
            var mSessionIds: MutableList<String?> = ArrayList()
            for (i in mSessions.indices) {
                val session = mSessions[i]
                mSessionIds.add(session.id)
            }

            val topSessions = sessionDao.queryBuilder()
                .where(isNoticeGroup)
                .where(isNotDelCondition)
                .where(
                    Properties.Id.notIn(mSessionIds),
                    Properties.IsTop.eq(1)
                )
                .orderDesc(Properties.TopSortTime)
                .list()
            val nonTopSessions = sessionDao.queryBuilder()
                .where(isNoticeGroup)
                .where(isNotDelCondition)
                .where(
                    Properties.Id.notIn(mSessionIds),
                    Properties.IsTop.notEq(1)
                )
                .orderDesc(Properties.LastUpdateTime)
                .list()
            if (topSessions != null && topSessions.size > 0) sessionList.addAll(topSessions)
            if (nonTopSessions != null && nonTopSessions.size > 0) sessionList.addAll(nonTopSessions)

            loadContactShieldsStatus(sessionList)
            return sessionList
        } catch (e: SQLiteDiskIOException) {
            e.printStackTrace()
            LogUtils.d("SessionDaoHelper loadAllOrderByTime", e.message)
        }

        return sessionList
    }


    private fun createGroupSendAssist(lastUpdateTime: Long, lastMsgId: String?): Session {
        val session: Session = Session()
        // "-1" is the fixed id this assistant row is stored and found under, as
        // sessionGroupSendIsTop shows.
        session.id = "-1"
        session.name = "群发助手"
        session.sessionType = "SEND_ASSIST"
        session.setIsGroupChat(false)
        session.setGroupMemberCount(0)
        session.lastUpdateTime = lastUpdateTime
        session.unreadMsgCount = 0
        // A new assistant starts unpinned, so it is placed among non-pinned rows by
        // lastUpdateTime.
        session.topSortTime = 0
        session.lastMsgId = lastMsgId
        return session
    }


    /**
     * 获取会话
     */
    fun getSessionById(sessionId: String?): Session? {
        // A null or empty id returns null without querying.
        if (TextUtils.isEmpty(sessionId)) {
            return null
        }
        // Unlike load, this is a query and attaches no shield status.
        val mSessionList = sessionDao.queryBuilder().where(Properties.Id.eq(sessionId)).list()
        if (mSessionList != null && mSessionList.isNotEmpty()) {
            return mSessionList[0]
        }
        return null
    }

    fun getSessionByIds(sessionIds : List<String>?) : List<Session>?{
        // Returns null, not an empty list, both for empty input and when nothing matches.
        if (sessionIds.isNullOrEmpty()) {
            return null
        }
        val mSessionList = sessionDao.queryBuilder().where(Properties.Id.`in`(sessionIds)).list()
        if (mSessionList != null && mSessionList.isNotEmpty()) {
            return mSessionList
        }
        return null
    }

    /**
     * 开启查询
     */
    fun queryBuilder(): QueryBuilder<Session> {
        return sessionDao.queryBuilder()
    }

    /**
     * 加载屏蔽状态
     */
    private fun loadContactShieldsStatus(sessionList: List<Session>) {
        // Reads the whole shield table once and turns it into a map looked up by the session id as
        // an int.
        val contactShieldsList = contactShieldsDaoHelper.loadAllContactShieldsList()
        val contactShieldsMap = contactShieldsDaoHelper.getContactShieldsMap(contactShieldsList)
        for (i in sessionList.indices) {
            val session = sessionList[i]
            // Group chats are skipped, and sessions without a shield entry keep their current
            // status.
            if (session.isGroupChat()) continue
            val shields = contactShieldsMap[NumberUtil.toInt(session.id, -1)]
            if (shields != null) {
                session.sessionStatusBean.shieldsStatus = shields
            }
        }
    }


    /**
     * 清除未读计数
     */
    fun clearUnreadMsgList(sessionId: String) {
        // Runs asynchronously on the database executor, so the count is not yet cleared when this
        // method returns.
        AppExecutors.ExecutorDB.execute {
            LogUtils.d("清除未读计数 sessionId = $sessionId")
            // A missing session ends the task; update is used, so no new row is ever created here.
            val session = loadOnlySession(sessionId) ?: return@execute
            session.unreadMsgCount = 0
            sessionDao.update(session)
        }
    }

    fun isGroupChat(sessionId: String?): Boolean {
        val session = getSessionById(sessionId)
        // A missing or blank id counts as not a group chat.
        return session?.isGroupChat() ?: false
    }

    fun querySessionByIds(sessionIds: Collection<String>,sessionType:String = "SINGLE"): List<Session>{
        // The in() query is built from whatever part of the ids queryList passes in, and a null
        // result becomes an empty list.
        return SafeSQLUtils.queryList(sessionIds){
            sessionDao.queryBuilder().where(Properties.Id.`in`(it),Properties.SessionType.eq(sessionType)).build().list()
        } ?: emptyList()
    }

    /**
     * Same as querySessionByIds without the session-type filter.
     */
    fun querySessionByIdsNoType(sessionIds: Collection<String>): List<Session>{
        return SafeSQLUtils.queryList(sessionIds){
            sessionDao.queryBuilder().where(Properties.Id.`in`(it)).build().list()
        } ?: emptyList()
    }

    fun sessionGroupSendIsTop():Int{
        // Reads the pin flag of the stored group-send assistant row, which uses id "-1"; with no
        // such row the result is 0.
        val list = sessionDao.queryBuilder()
            .where(Properties.Id.eq("-1"))
            .build()
            .list()
        if(list.isNotEmpty()){
            return list.first().isTop
        }else{
            return 0
        }
    }
    /**
     * Shared state here lives for the whole process and is visible to every caller.
     */
    companion object {

        /**
         * ChatMsgContactInfoBean 缓存
         * 通过contactId查找Contact
         * Key值为serverContact的Id
         */
        var contactInfoMap: HashMap<String, ChatMsgContactInfoBean> = HashMap()


        /**
         * 单例
         */
        val instance: SessionDaoHelper = Holder.instance
    }

    /**
     * Holds the single instance that the companion's instance property returns.
     */
    private object Holder {
        val instance = SessionDaoHelper()
    }
}
