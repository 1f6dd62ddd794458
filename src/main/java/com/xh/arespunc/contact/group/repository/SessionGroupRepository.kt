/*
 * Syncs the user's group chat sessions between the server and local storage, and builds
 * chat-session and send-target views from group data. requestSessionGroupData runs in a fixed
 * order: it loads stored groups, builds a versioned request and fetches groups over the network,
 * which saves the groups and their member relations inside the callback. It then resolves member
 * contacts locally, fetches any missing ones from the server, and writes the contact-to-group
 * relations. getGroupSendData and getGroupSessions each derive a group's state from its status and
 * from the current user's membership, then map OK members to names through one batch local contact
 * lookup. The single instance registers with EventBus when created, and each RefreshEvent runs the
 * sync on the main scope and then posts a DataChangeEvent.
 */
package com.xh.arespunc.contact.group.repository

import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import com.xh.arespunc.chat.beans.GroupSendBean
import com.xh.arespunc.contact.group.bean.GroupRequestBean
import com.xh.arespunc.contact.group.bean.GroupResponseBean
import com.xh.arespunc.contact.group.bean.GroupVersion
import com.xh.arespunc.contact.group.bean.SessionGroupStatus
import com.xh.arespunc.contact.group.db.SessionGroup
import com.xh.arespunc.contact.group.db.SessionGroupHelper
import com.xh.arespunc.entity.ServerContactHelper
import com.xh.arespunc.entity.SessionContactRelationHelper
import com.xh.arespunc.entity.SessionDaoHelper
import com.xh.arespunc.ui.global.DB
import com.xh.common.base.XHApplication
import com.xh.common.db.ServerContact
import com.xh.common.db.Session
import com.xh.common.db.SessionContactRelation
import com.xh.common.http.ContactRepository
import com.xh.common.http.DataCallback
import com.xh.common.http.NetworkReqCompact
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class SessionGroupRepository private constructor() {
    private val TAG = "SessionGroupRepository"

    /**
     * Coroutines launched from refresh events start on the main thread; requestSessionGroupData
     * moves its blocking work to IO or DB itself.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * Registration runs once, when Holder builds the instance, and this class never unregisters,
     * so every posted RefreshEvent reaches refreshSessionGroupData.
     */
    init {
        EventBus.getDefault().register(this)
    }

    private val sessionGroupHelper = SessionGroupHelper.sInstance
    private val serverContactHelper = ServerContactHelper()
    val sessionContactRelationHelper = SessionContactRelationHelper.getInstance()

    /**
     * Steps must run in this order because the relation inserts need each group's memberIds and
     * state, which are filled in by requestNetData and the loop below. Errors are caught inside,
     * so callers always see normal completion.
     */
    suspend fun requestSessionGroupData() = withContext(Dispatchers.Main) {
        val localData = getLocalData()
        val bean = getRequestBean(localData)
        var serviceData: List<SessionGroup>? = null
        try {
            serviceData = withContext(Dispatchers.IO) {
                requestNetData(bean)
            }
            Log.d("littlehu", "requestNetData执行完毕")

            // 将群成员id转成string
            val needQueryContactId: MutableSet<String> = LinkedHashSet()
            // memberIds keeps only members not marked DELETED. Only groups not in DELETE state add
            // their ids to the query set, and the LinkedHashSet queries an id shared by several
            // groups just once; for example, user 7 in groups A and B is looked up once.
            serviceData?.forEach {
                it.memberIds = it.members?.filter { bean ->
                    bean.status != "DELETED"
                }?.map { sessionGroupMemberBean ->
                    sessionGroupMemberBean.userId.toString()
                }
                if (it.state != SessionGroupStatus.DELETE.code) {
                    it.memberIds?.let { array -> needQueryContactId.addAll(array) }
                }
            }

            // 批量查询群成员联系人
            val emptyServerContactId = ArrayList<String>()
            // One batch lookup against local storage; keying the result by id string lets each
            // wanted id be checked without scanning the list.
            val queryServerContactList = serverContactHelper.getServerContactListByContactIdList(needQueryContactId)
            val queryServerContactMap = queryServerContactList.associateBy { it.id.toString() }
            val contactRealData = LinkedHashMap<String, ServerContact>()
            // Splits the wanted ids into contacts already stored and ids with no local contact,
            // which are fetched from the server further down.
            needQueryContactId.forEach { id ->
                val contact: ServerContact? = queryServerContactMap[id]
                if (contact == null) {
                    emptyServerContactId.add(id)
                } else {
                    contactRealData[contact.id.toString()] = contact
                }
            }

            // 插入已有联系人和群会话关系类
            insertRelation(serviceData, contactRealData)

            // The remote contact request is made only when at least one member has no local
            // contact.
            if (emptyServerContactId.isNotEmpty()) {
                // 请求未保存的联系人
                val contactData = withContext(Dispatchers.IO) {
                    requestContactData(emptyServerContactId)
                }

                // 插入联系人和群会话关系类
                val listMap = contactData?.associateBy { it.id.toString() }
                insertRelation(serviceData, listMap)
            }

        } catch (e: Throwable) {
            e.printStackTrace()
        }
        Log.d(TAG, "执行完毕")
    }

    /**
     * With no stored groups the request asks for everything (isAll). Otherwise it sends each
     * stored group's id and version with all and detail set.
     */
    private fun getRequestBean(localData: List<SessionGroup>?): GroupRequestBean {
        val bean = GroupRequestBean()
        if (localData == null || localData.isEmpty()) {
            bean.isAll = true
        } else {
            val groupList: MutableList<GroupVersion> = ArrayList()
            localData.forEach {
                val groupVersion = GroupVersion()
                groupVersion.groupId = it.id
                groupVersion.all = true
                groupVersion.detail = true
                groupVersion.version = it.version
                groupList.add(groupVersion)
            }
            bean.versions = groupList
        }
        return bean
    }

    private suspend fun getLocalData() = withContext(Dispatchers.DB) {
        sessionGroupHelper.loadLocalSessionGroup()
    }

    /**
     * Turns the callback request into a suspend call. The callback must call exactly one of resume
     * or resumeWithException, and only once, because a second resume on the continuation throws.
     */
    private suspend fun requestNetData(
        bean: GroupRequestBean
    ) = suspendCoroutine<List<SessionGroup>> { continuation ->
        NetworkReqCompact.requestGroupListData(bean, object : DataCallback<GroupResponseBean>() {
            override fun onSuccess(t: GroupResponseBean?) {
                val groupList = ArrayList<SessionGroup>()
                // Collects ids only for groups whose final state is OK.
                val saveGroupId: MutableSet<String> = LinkedHashSet()
                t?.groups?.let { groupList.addAll(it) }
                t?.newGroups?.let { groupList.addAll(it) }

                // <群id， 正常状态成员id集合>
                val mGroupMaster = HashMap<Long, ArrayList<Int>>()
                groupList.forEach {
                    val status = it.status
                    // State comes first from the server status. It is then switched to DELETE if
                    // the current user's own member entry is DELETED; for example, a group with
                    // status OK in which this user is DELETED ends up in DELETE state.
                    it.state = SessionGroupStatus.getEnumByStatus(status).code

                    it.members?.forEach { sessionGroupMemberBean ->
                        if (sessionGroupMemberBean.userId.toString()
                            == XHApplication.getXHUserId()
                        ) {
                            if ("DELETED" == sessionGroupMemberBean.status) {
                                it.state = SessionGroupStatus.DELETE.code
                            }
                        }
                        // This check runs per member, so members listed before the user's own
                        // DELETED entry are already added while the state was still OK.
                        if (it.state == SessionGroupStatus.OK.code) {
                            if ("OK" == sessionGroupMemberBean.status) {
                                if (mGroupMaster[it.id] == null) {
                                    mGroupMaster[it.id] = ArrayList<Int>().apply {
                                        add(sessionGroupMemberBean.userId)
                                    }
                                } else {
                                    mGroupMaster[it.id]?.add(sessionGroupMemberBean.userId)
                                }
                            }
                        }
                    }

                    if (it.state == SessionGroupStatus.OK.code) {
                        saveGroupId.add(it.id.toString())
                    } else {
                        // Drops any members gathered for a group that ended up not OK, including
                        // those added before the state flipped partway through the loop.
                        mGroupMaster.remove(it.id)
                    }
                }

                // 保存群会话
                sessionGroupHelper.save(groupList)

                // 群被解散删除联系人-群会话对应关系
                sessionContactRelationHelper.removeAllContactRelations(saveGroupId)

                // 保存群成员关系
                mGroupMaster.forEach { (key, value) ->
                    val sessionId = key
                    val list: MutableList<SessionContactRelation> = ArrayList()
                    for (i in value.indices) {
                        val contactId = value[i].toString()
                        val relationEntity = SessionContactRelation()
                        val id = sessionId.toString() + "_" + contactId
                        relationEntity.id = id
                        relationEntity.sessionId = sessionId.toString()
                        relationEntity.contactId = contactId
                        list.add(relationEntity)
                    }
                    sessionContactRelationHelper.insert(list)
                }

                // The returned list also contains groups whose state is not OK;
                // requestSessionGroupData and insertRelation check state themselves.
                continuation.resume(groupList)
            }

            override fun onError(code: Int, msg: String?) {
                super.onError(code, msg)
                // The error message becomes a Throwable thrown at the suspend point in
                // requestSessionGroupData.
                continuation.resumeWithException(Throwable(msg))
            }
        })
    }

    /**
     * Fetches all NOTICE groups and hands the callback one GroupSendBean per group, carrying the
     * id, the name and an id-to-name map of its OK members. Nothing is saved locally here.
     */
    fun getGroupSendData(callback: DataCallback<List<GroupSendBean>>) {
        val bean = GroupRequestBean()
        bean.isAll = true
        bean.setGroupType("NOTICE")
        NetworkReqCompact.requestGroupListData2(bean, object : DataCallback<GroupResponseBean>() {
            override fun onSuccess(t: GroupResponseBean?) {
                val groupList = ArrayList<SessionGroup>()
                val saveGroupId: MutableSet<String> = LinkedHashSet()
                t?.groups?.let { groupList.addAll(it) }
                t?.newGroups?.let { groupList.addAll(it) }

                // Member ids are gathered from every group whatever its state, and duplicates
                // across groups collapse in the set.
                val needQueryContactId: MutableSet<String> = HashSet()
                groupList.forEach {
                    val status = it.status
                    it.state = SessionGroupStatus.getEnumByStatus(status).code

                    it.members?.forEach { sessionGroupMemberBean ->
                        if (sessionGroupMemberBean.userId.toString() == XHApplication.getXHUserId()) {
                            if ("DELETED" == sessionGroupMemberBean.status) {
                                it.state = SessionGroupStatus.DELETE.code
                            }
                        }
                        if ("OK" == sessionGroupMemberBean.status) {
                            needQueryContactId.add(sessionGroupMemberBean.userId.toString())
                        }
                    }

                    if (it.state == SessionGroupStatus.OK.code) {
                        saveGroupId.add(it.id.toString())
                    }
                }

                // 批量查询群成员联系人
                val serverContactList: List<ServerContact> =
                    serverContactHelper.getServerContactListByContactIdList(needQueryContactId)

                val resultList = ArrayList<GroupSendBean>()
                // Every returned group produces a bean, including groups whose state was set to
                // DELETE above.
                groupList.forEach {
                    val contactArray = SparseArray<String>()
                    it.members?.forEach { sessionGroupMemberBean ->
                        if (SessionGroupStatus.OK.status == sessionGroupMemberBean?.status) {
                            // Scans the contact list once per member, and the last contact with a
                            // matching id wins. Members with no stored contact are left out; no
                            // remote fetch is made here.
                            val serverContact: ServerContact? =
                                serverContactList.findLast { serverContact ->
                                    serverContact.id == sessionGroupMemberBean.userId.toLong()
                                }
                            if (serverContact != null) {
                                contactArray.put(serverContact.id.toInt(), serverContact.name)
                            }
                        }
                    }
                    // contactArray can be empty when no OK member has a stored contact.
                    resultList.add(GroupSendBean(it.id.toString(), it.name, contactArray))
                }

                callback.onSuccess(resultList)
            }

            override fun onError(code: Int, msg: String?) {
                super.onError(code, msg)
                callback.onError(code, msg)
            }

        })
    }

    /**
     * Runs its local queries on the calling thread and sets state on the passed groups as a side
     * effect. A group that already has a stored Session is returned as stored; otherwise a new
     * Session is filled from the group data.
     */
    fun getGroupSessions(sessionGroups: List<SessionGroup>): List<Session> {
        val needQueryContactId: MutableSet<String> = HashSet()
        sessionGroups.forEach {
            val status = it.status
            it.state = SessionGroupStatus.getEnumByStatus(status).code

            it.members?.forEach { sessionGroupMemberBean ->
                if (sessionGroupMemberBean.userId.toString() == XHApplication.getXHUserId()) {
                    if ("DELETED" == sessionGroupMemberBean.status) {
                        it.state = SessionGroupStatus.DELETE.code
                    }
                }
                if ("OK" == sessionGroupMemberBean.status) {
                    needQueryContactId.add(sessionGroupMemberBean.userId.toString())
                }
            }
        }

        // 批量查询群成员联系人
        val serverContactList: List<ServerContact> =
            serverContactHelper.getServerContactListByContactIdList(needQueryContactId)

        val sessionList = ArrayList<Session>()
        sessionGroups.forEach { group ->
            var session: Session? =
                SessionDaoHelper.instance.getSessionById("" + group.id)
            if (session == null) {
                session = SessionDaoHelper.instance.createSession()
                session.id = "" + group.id
                session.name = group.name
                session.sessionType = "GROUP"
                session.setIsGroupChat(true)
                session.groupMenuType = "TMP"
                session.creatorId = "" + group.creator
                // Uses the size of constantMap when it is present, otherwise the server's
                // memberCnt.
                session.groupMemberCount = group.constantMap?.size() ?: group.memberCnt
                session.lastUpdateTime = group.createAt
                group.members?.let {
                    val contactArray = SparseArray<String>()
                    it.forEach { sessionGroupMemberBean ->
                        if (SessionGroupStatus.OK.status == sessionGroupMemberBean?.status) {
                            val serverContact: ServerContact? =
                                serverContactList.findLast { serverContact ->
                                    serverContact.id == sessionGroupMemberBean.userId.toLong()
                                }
                            if (serverContact != null) {
                                contactArray.put(serverContact.id.toInt(), serverContact.name)
                            }
                        }
                    }
                    // contactIdNameMap is set only when the group has a members list.
                    session.contactIdNameMap = contactArray
                }
            }
            sessionList.add(session)
        }
        return sessionList
    }

    /**
     * Builds relations for groups not in DELETE state, one per member id found in contactMap. Ids
     * missing from the map are skipped, so the two calls with disjoint maps each insert their own
     * part. Join time, leave time and status are copied when memberMap has the member. Everything
     * goes into one insert, which may get an empty list.
     */
    private suspend fun insertRelation(
        serviceData: List<SessionGroup>?,
        contactMap: Map<String, ServerContact>?
    ) {
        withContext(Dispatchers.DB) {
            val list = ArrayList<SessionContactRelation>()
            serviceData?.forEach {
                // 转为已删除状态，将不存联系人关系对应
                if (it.state != SessionGroupStatus.DELETE.code) {
                    it.memberIds?.forEach { contactId ->
                        val serverContact: ServerContact? = contactMap?.get(contactId)
                        if (serverContact != null) {
                            val relation: SessionContactRelation = sessionContactRelationHelper
                                .createSessionContactRelationBean(
                                    serverContact.id.toString(),
                                    it.id.toString()
                                )
                            val member = it.memberMap[contactId]
                            member?.let { sessionGroupMemberBean ->
                                relation.joinTime = sessionGroupMemberBean.joinTime
                                relation.leaveTime = sessionGroupMemberBean.leaveTime
                                relation.status = sessionGroupMemberBean.status
                            }
                            list.add(relation)
                        }

                    }
                }
            }
            sessionContactRelationHelper.insert(list)
        }
    }

    /**
     * Ids are sent as one comma-joined value under userIds; for example, ["3","9"] becomes "3,9".
     * A null success result resumes with null.
     */
    private suspend fun requestContactData(
        ids: List<String>
    ) = suspendCoroutine<List<ServerContact>?> { continuation ->
        val userIds = TextUtils.join(",", ids)
        val map: MutableMap<String, String> = LinkedHashMap()
        map["userIds"] = userIds
        ContactRepository.getContactListAndRestore(map, object : DataCallback<List<ServerContact>>() {
            override fun onSuccess(t: List<ServerContact>?) {
                continuation.resume(t)
            }

            override fun onError(msg: String?) {
                super.onError(msg)
                continuation.resumeWithException(Throwable(msg))
            }
        })
    }

    /**
     * Builds the same userIds parameter and passes the caller's callback straight through, without
     * suspending.
     */
    private fun requestContactData(ids: List<String>, callback: DataCallback<List<ServerContact>>) {
        val userIds = TextUtils.join(",", ids)
        val map: MutableMap<String, String> = LinkedHashMap()
        map["userIds"] = userIds
        ContactRepository.getContactListAndRestore(map, callback)
    }

    fun loadSessionGroupAll() = sessionGroupHelper.loadAll()


    /**
     * With no thread mode given, EventBus calls this on the posting thread, and launch moves the
     * work onto the main scope. DataChangeEvent is posted only after the sync returns, whether it
     * succeeded or not.
     */
    @Subscribe
    fun refreshSessionGroupData(event: RefreshEvent) {
        scope.launch {
            requestSessionGroupData()
            EventBus.getDefault().post(DataChangeEvent())
        }
    }

    /**
     * Marker events with no fields: RefreshEvent starts a sync, and DataChangeEvent announces that
     * one has finished.
     */
    class DataChangeEvent
    class RefreshEvent

    /**
     * The instance is created when Holder's class is initialized, which the JVM does once, so the
     * private constructor runs a single time.
     */
    private object Holder {

        val instance = SessionGroupRepository()

    }

    companion object {
        val sInstance: SessionGroupRepository = Holder.instance
    }
}
