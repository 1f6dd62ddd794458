/*
 * Keeps the launcher's local contact, group and subject data in step with the server and forwards
 * a few one-off network requests to callers' callbacks. The main path is updateContactData: it
 * reads the stored data versions, requests contact pages until the server reports the user and
 * relationship data as latest, and passes each page through saveContactData. saveContactData marks
 * contacts in groups of type 6, 7 or 8 as friends, then hands groups, contacts and relations to
 * the three update...DataBase methods, which convert them to local rows, delete departed entries
 * and clear whole tables when updateAll is true. The version beans are shared across pages and are
 * updated in place, so each page is compared against the versions the previous page wrote.
 */
package com.xh.arespunc.launcher.model

import android.text.TextUtils
import android.util.Log
import com.xh.arespunc.bean.ContactV2ReqBean
import com.xh.arespunc.bean.ContactV2RespBean
import com.xh.arespunc.bean.event.UpdateContactNameEvent
import com.xh.arespunc.chat.beans.SubscribeBeanItem
import com.xh.arespunc.chat.beans.SubscribeReqBean
import com.xh.arespunc.chat.beans.SubscribeReqBeanItem
import com.xh.arespunc.contact.group.repository.SessionGroupRepository
import com.xh.arespunc.entity.ChildGroupRelationDaoHelper
import com.xh.arespunc.entity.ContactDaoHelper
import com.xh.arespunc.entity.GroupContactDaoHelper
import com.xh.arespunc.entity.RootContactDaoHelper
import com.xh.arespunc.entity.ServerContactGroupRelationHelper
import com.xh.arespunc.entity.ServerContactHelper
import com.xh.arespunc.entity.ServerGroupDaoHelper
import com.xh.arespunc.entity.SessionDaoHelper
import com.xh.arespunc.entity.VersionConfigHelper
import com.xh.arespunc.launcher.entity.ParentsControlTime
import com.xh.arespunc.launcher.entity.PrepareResBean
import com.xh.arespunc.ui.global.AppExecutors
import com.xh.arespunc.ui.global.DB
import com.xh.arespunc.ui.manager.RoleManager
import com.xh.arespunc.ui.utils.LevelCacheManager
import com.xh.arespunc.ui.utils.XyMmkvUtil
import com.xh.arespunc.ui.utils.avatar.UserCacheManager
import com.xh.common.base.XHApplication
import com.xh.common.constants.UserInfo
import com.xh.common.db.AppResourceInfo
import com.xh.common.db.ChildGroupRelation
import com.xh.common.db.Contact
import com.xh.common.db.GroupContact
import com.xh.common.db.RootContact
import com.xh.common.db.ServerContact
import com.xh.common.db.ServerContactGroupRelation
import com.xh.common.db.ServerGroup
import com.xh.common.db.SubjectEntity
import com.xh.common.db.VersionConfig
import com.xh.common.dbmigrate.DataBaseManager
import com.xh.common.http.ContactRepository
import com.xh.common.http.DataCallback
import com.xh.common.http.NetworkException
import com.xh.common.http.NetworkReqCompact
import com.xh.common.http.RequestUrl
import com.xh.common.util.Cn2Spell
import com.xh.common.util.ContextMessage
import com.xh.common.util.GsonUtil
import com.xh.common.util.LogToFile
import com.xh.common.util.StringUtils
import com.xh.common.util.ToastUtil
import com.xh.networkclient.HttpRequest
import com.xh.xhcore.common.http.XHRequestCallBack
import com.xh.xhcore.common.http.strategy.LogUtils
import com.zalnerex.agora.utils.WakeScreenUtils
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class LauncherModel : ILauncherModel {

    companion object {
        /**
         * Used as the log tag and as the tag passed when the wake lock is taken and released
         * during contact sync.
         */
        var TAG: String = "LauncherModel"
    }

    private val contactDaoHelper = ContactDaoHelper()
    private val serverContactHelper = ServerContactHelper()
    private val serverGroupDaoHelper = ServerGroupDaoHelper()
    private val childGroupRelationDaoHelper = ChildGroupRelationDaoHelper()
    private val serverContactGroupRelationHelper = ServerContactGroupRelationHelper()
    private val groupContactDaoHelper = GroupContactDaoHelper()
    private val rootContactDaoHelper = RootContactDaoHelper()
    /**
     * Reads and writes the per-response data versions that decide whether updateContactData asks
     * for a full or a partial contact download.
     */
    internal val versionConfigHelper = VersionConfigHelper()
    private val sessionDaoHelper = SessionDaoHelper()
    private var isFromLauncher: Boolean = false
    private var tag: String? = null


    override fun setTag(tag: String?) {
        this.tag = tag
    }

    override fun setFromLauncher(isFromLauncher: Boolean) {
        this.isFromLauncher = isFromLauncher
    }

    /**
     * The request is made with an empty string argument, and its result goes straight to the
     * caller's callback.
     */
    override fun setAppIcons(callback: DataCallback<List<AppResourceInfo>>) {
        NetworkReqCompact.loadAppResourceInfo("", callback)
    }


    /**
     * When the callback is null, the result of the request is only logged.
     */
    override fun queryAi(iUpdateNoteCallback: XHRequestCallBack.HttpCallBack<MutableList<SubscribeBeanItem>>?) {
        // The request body holds a single item built from the code 2 and the one key shown here.
        var subscribeReqBean = SubscribeReqBean().apply {
            add(SubscribeReqBeanItem(2, mutableListOf("E_AI_Q_A")))
        }
        Log.d("NoteModel", "subscribeReqBean:${subscribeReqBean}")

        NetworkReqCompact.requestWithObject<SubscribeReqBean, MutableList<SubscribeBeanItem>?>("SA107011", HttpRequest.RequestMethod.POST, RequestUrl.querySubscribeAi(), subscribeReqBean, object :
            XHRequestCallBack.HttpCallBack<MutableList<SubscribeBeanItem>?>() {
            override fun success(resBean: MutableList<SubscribeBeanItem>?) {
                Log.d("NoteModel", "查询ai订阅成功！${resBean}")
                iUpdateNoteCallback?.success(resBean)
            }

            override fun failed(code: Int, msg: String) {
                Log.d("NoteModel", "查询ai订阅失败！code:${code}msg:${msg}")
                iUpdateNoteCallback?.failed(code, msg)
            }
        })


    }

    /**
     * GET request with no body, and the caller's callback receives the parsed result directly.
     */
    override fun exeNetPrepare(updateDataCallBack: XHRequestCallBack.HttpCallBack<PrepareResBean>) {
        NetworkReqCompact.requestWithObject("SA107011", HttpRequest.RequestMethod.GET, RequestUrl.userPrepare(), null, updateDataCallBack)
    }

    /**
     * Only forwards the list to LevelCacheManager; nothing is written to the database here.
     */
    override fun updateAppResourceInfo(appResourceInfoList: List<AppResourceInfo>) {
        LevelCacheManager.postIconMemory(appResourceInfoList)
    }
    
    @Suppress("rawtypes")
    override fun updateContactData(updateDataCallBack: ILauncherModel.UpdateDataCallBack, updateAll: Boolean?) {
        AppExecutors.ExecutorDB.execute {
            val versionConfigs = versionConfigHelper.loadVersionsByNames(mutableListOf(
                "ContactV2GroupResponseBean",
                "ContactV2UserResponseBean",
                "ContactV2RelationshipResponseBean_1",
                "ContactV2SelfResponseBean"
            ))
            // A version that has never been stored defaults to -1, so a first sync requests that
            // response type from the start.
            val gVersionBean = versionConfigs.firstOrNull { it.tableName == "ContactV2GroupResponseBean" }
                ?: VersionConfig("ContactV2GroupResponseBean", -1L)
            val mVersionBean = versionConfigs.firstOrNull { it.tableName == "ContactV2UserResponseBean" }
                ?: VersionConfig("ContactV2UserResponseBean", -1L)
            var rVersionBean = versionConfigs.firstOrNull { it.tableName == "ContactV2RelationshipResponseBean_1" }
                ?: VersionConfig("ContactV2RelationshipResponseBean_1", -1L)
            var oVersionBean = versionConfigs.firstOrNull { it.tableName == "ContactV2SelfResponseBean" }
                ?: VersionConfig("ContactV2SelfResponseBean", -1L)
            val totalUpdateVersionConfigs = ArrayList<VersionConfig>()
            // The local copy can be reassigned after every page, while the parameter keeps the
            // caller's value.
            var updateAll = updateAll
            LogToFile.init(XHApplication.mContext, null)
            GlobalScope.launch(AppExecutors.mNetworkIO.asCoroutineDispatcher()) {

                try {
                    // When updateAll is true, all four versions are sent as -1, whatever is
                    // stored, to request a full download.
                    var contactReqBean = ContactV2ReqBean(
                        gVersion = if (updateAll == true) -1 else gVersionBean.dataVersion,
                        mVersion = if (updateAll == true) -1 else mVersionBean.dataVersion,
                        rVersion = if (updateAll == true) -1 else rVersionBean.dataVersion,
                        oVersion = if (updateAll == true) -1 else oVersionBean.dataVersion,
                    )
                    // The refresh message depends on the flag as it was before syncing
                    val needRefresh = updateAll
                    var updateVersionConfigs = ArrayList<VersionConfig>()
                    // Suspends until the first page arrives; a failed request throws, and the
                    // catch blocks below handle it.
                    var contactReps: ContactV2RespBean = ContactRepository.loadUserContactDataBySuspend(contactReqBean)
                    while (true) {
                        // The versions returned by each page become the request for the next one,
                        // so paging moves forward from the server's answer and not from the stored
                        // values.
                        val gVersion = contactReps.groupResponse.version
                        val mVersion = contactReps.userResponse.version
                        val rVersion = contactReps.relationshipResponse.version
                        // A page without a self response sends -1 for the self version on the next
                        // request.
                        val oVersion = contactReps.selfResponse?.version ?: -1L
                        contactReqBean = ContactV2ReqBean(
                            gVersion = gVersion,
                            mVersion = mVersion,
                            rVersion = rVersion,
                            oVersion = oVersion
                        )
                        // The self records are appended to the user list of the response, so both
                        // are saved together and take part in the friend marking.
                        val userInfos: MutableList<ServerContact> = contactReps.userResponse.userInfos
                        contactReps.selfResponse?.userInfos?.also {
                            if (it.isNotEmpty()){
                                userInfos.addAll(it)
                            }
                        }
                        // Each page is saved and its versions are written on the DB dispatcher
                        // before the next request starts, so a later failing page leaves the
                        // earlier pages and their versions stored.
                        withContext(Dispatchers.DB) {
                            saveContactData(
                                serverGroups = contactReps.groupResponse.groups,
                                serverContacts = userInfos,
                                serverContactGroupRelations = contactReps.relationshipResponse.relationships,
                                updateAll
                            )
                            // Additional contacts are saved without clearing the tables, so they
                            // are added to what the main page just wrote.
                            contactReps.additionalContactResponse?.also { additionalContact ->
                                saveContactData(
                                    serverGroups = additionalContact.groupResponse.groups,
                                    serverContacts = additionalContact.userResponse.userInfos,
                                    serverContactGroupRelations = additionalContact.relationshipResponse.relationships,
                                    false
                                )
                            }
                            // Following pages clear the tables only when every version came back as -1
                            updateAll = gVersion == -1L && mVersion == -1L && rVersion == -1L && oVersion == -1L
                            // A version bean is queued for writing only when the page carries a
                            // different version. The bean is changed in place, so the next page is
                            // compared with this value.
                            if (gVersionBean.dataVersion != contactReps.groupResponse.version) {
                                gVersionBean.dataVersion = contactReps.groupResponse.version
                                updateVersionConfigs.add(gVersionBean)
                            }
                            if (mVersionBean.dataVersion != contactReps.userResponse.version) {
                                mVersionBean.dataVersion = contactReps.userResponse.version
                                updateVersionConfigs.add(mVersionBean)
                            }
                            if (rVersionBean.dataVersion != contactReps.relationshipResponse.version) {
                                rVersionBean.dataVersion = contactReps.relationshipResponse.version
                                updateVersionConfigs.add(rVersionBean)
                            }
                            val selfResponse = contactReps.selfResponse
                            if (selfResponse != null){
                                if (oVersionBean.dataVersion != selfResponse.version) {
                                    oVersionBean.dataVersion = selfResponse.version
                                    updateVersionConfigs.add(oVersionBean)
                                }
                            }
                            // Kept over all pages so the success callback can tell whether
                            // anything changed.
                            totalUpdateVersionConfigs.addAll(updateVersionConfigs)
                            versionConfigHelper.updateVersionConfigList(updateVersionConfigs)
                        }
                        // Only the user and relationship latest flags end the loop; the group and
                        // self flags are not checked.
                        if (contactReps.relationshipResponse.latest && contactReps.userResponse.latest) {
                            break
                        }
                        updateVersionConfigs = ArrayList()
                        // A fresh list per page keeps each page's version write limited to its own
                        // changes.
                        contactReps = ContactRepository.loadUserContactDataBySuspend(contactReqBean)
                    }
                    // Uses the flag captured before the loop, because the loop reassigns
                    // updateAll.
                    if (needRefresh == true) {
                        GlobalScope.launch(Dispatchers.Main) {
                            ContextMessage.sendMsg("refreshGroupMember")
                        }
                    }
                    // The wake lock is held only around UserCacheManager.init and is released
                    // right after it.
                    val wakeLock = WakeScreenUtils.wakeUp(null, TAG)
                    UserCacheManager.init()
                    WakeScreenUtils.release(wakeLock, TAG)
                    // Only students fetch the parents' control times, which are stored as a
                    // one-element list.
                    if (RoleManager.isStudent()) {
                        val controlTimes = ContactRepository.loadParentsControlTime(UserInfo.getUserId())
                        ParentsControlTime.save(mutableListOf(controlTimes))
                    }
                    SessionGroupRepository.sInstance.requestSessionGroupData()
                    // The success callback runs on the main thread after every page, the cache
                    // set-up and the session group request have finished.
                    withContext(Dispatchers.Main) {
                        updateDataCallBack.updateSuccess(totalUpdateVersionConfigs.size > 0)
                    }
                } catch (e: NetworkException) {
                    // The toast and the failure callback both run on the main thread.
                    AppExecutors.mMainThread.execute {
                        ToastUtil.showToastMessage(e.msg)
                        updateDataCallBack.updateFailed(e.code, e.msg)
                        LogUtils.d(TAG, "updateContact fail:" + e.msg)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    AppExecutors.mMainThread.execute {
                        updateDataCallBack.updateFailed(0, "数据处理异常")
                    }
                }
            }
        }
    }


    inner class User {
        var userIds: String? = null
    }

    /**
     * Runs in two steps. First it marks data in memory: groups of type 3 are flagged custom, and
     * the groups of type 6, 7 or 8 plus the relations pointing into them are gathered into the V1
     * lists. Then the full, unfiltered lists go to the database. The V1 lists are used only to
     * decide which contacts are friends.
     */
    private suspend fun saveContactData(
        serverGroups: List<ServerGroup>,
        serverContacts: List<ServerContact>,
        serverContactGroupRelations: List<ServerContactGroupRelation>,
        updateAll: Boolean?
    ) {
        val serverGroupsV1 = arrayListOf<ServerGroup>()
        val serverContactGroupRelationsV1 = arrayListOf<ServerContactGroupRelation>()
        if (serverGroups.isNotEmpty()) {
            for (it in serverGroups) {
                // A type 3 group is only flagged custom here and is never a candidate for friend
                // marking. It is still passed to the group table below.
                if (it.type.toString() == "3") {
                    it.custom = true
                    continue
                }
                if (it.type.toString() == "7" || it.type.toString() == "8" || it.type.toString() == "6") {
                    serverGroupsV1.add(it)
                }
            }
        }
        if (serverContactGroupRelations.isNotEmpty()) {
            for (it in serverContactGroupRelations) {
                // Every relation gets serverContactId copied from userId, even one that is
                // filtered out next.
                it.serverContactId = it.userId
                // A relation is kept only if its own groupType is 6, 7 or 8 and its group is among
                // the gathered groups. A relation of another type is dropped even if its group id
                // matches.
                val serverGroup = serverGroupsV1.firstOrNull { iit ->
                    if (it.groupType.toString() == "7" || it.groupType.toString() == "8" || it.groupType.toString() == "6") {
                        iit.groupId == it.serverGroupId
                    } else {
                        false
                    }
                }
                if (serverGroup != null) {
                    serverContactGroupRelationsV1.add(it)
                }
            }
        }
        // Contacts in a group of type 6, 7 or 8 become friends and get that class attached
        if (serverContacts.isNotEmpty()) {
            for (it in serverContacts) {
                // With no qualifying relations, no contact can become a friend, so the loop stops
                // at once.
                if (serverContactGroupRelationsV1.isEmpty()) break
                // Only the first matching relation of a contact is checked. If that one is
                // departed, the contact is not marked, even when another relation is active.
                val relation = serverContactGroupRelationsV1.firstOrNull { ii -> ii.userId == it.id }
                if (relation != null && !relation.departed) {
                    it.friend = true
                    val serverGroup = serverGroupsV1.firstOrNull { iit -> iit.groupId == relation.serverGroupId }
                    if (serverGroup != null) {
                        val bean = ServerContact.JoinClassesBean()
                        bean.schoolId = serverGroup.schoolId.toInt()
                        bean.schoolName = serverGroup.schoolName
                        bean.classId = serverGroup.groupId.toInt()
                        bean.className = serverGroup.name
                        // Replaces any existing joinClasses with a single entry built from the
                        // matched group.
                        it.joinClasses = arrayListOf(bean)
                    }
                }
            }
        }
        // Groups are written first, then contacts. The name update event is posted after the
        // contacts are stored and before the relations are written.
        withContext(Dispatchers.DB) {
            updateGroupContactDataBase(serverGroups, updateAll)
            updateContactDataBase(serverContacts, updateAll)
            EventBus.getDefault().post(UpdateContactNameEvent())
            updateContactGroupRelationData(serverContactGroupRelations, updateAll)
        }
    }

    private fun getSubjects(dataCallback: DataCallback<List<SubjectEntity>>) {
        NetworkReqCompact.loadSubjects(dataCallback)
    }

    @Suppress("UNCHECKED_CAST")
    internal fun updateContactDataBase(serverContactList: List<ServerContact>, updateAll: Boolean? = false) {
        if (serverContactList.isEmpty()) {
            return
        }
        val contactList = arrayListOf<Contact>()
        if (serverContactList != null) {
            for (i in serverContactList.indices) {
                val mContact = serverContactList[i]
                mContact.convertJoinClassesBeans()
                val contact = Contact().also { contact ->
                    contact.id = mContact.id.toString()
                    contact.name = mContact.name
                    // The list of roles is stored as a single string in the Contact row.
                    contact.role = StringUtils.listToString(mContact.roles)
                    val profileTitleDto = mContact.profileTitleDto
                    if (profileTitleDto != null) {
                        try {
                            // A failure while reading the title is caught and printed, and the
                            // contact is saved without a remark name.
                            contact.remarkName = profileTitleDto.title
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // The first letter is taken from the pinyin of the contact's name.
                    contact.firstLetter = Cn2Spell.getPinYin(mContact.name)
                    contact.friend = mContact.friend
                }
                contactList.add(contact)
            }
            LogUtils.d("updateContactDataBase", "更新联系人数据库:" + contactList.size)
            // Clearing comes after all rows are built and right before the inserts, so a full sync
            // replaces both contact tables.
            if (updateAll == true) {
                DataBaseManager.getInstance()?.daoSession?.contactDao?.deleteAll()
                DataBaseManager.getInstance()?.daoSession?.serverContactDao?.deleteAll()
            }
            contactDaoHelper.insertReplace(contactList)
            serverContactHelper.insert(serverContactList)
            // The rows are keyed by contact id, so each session returned for those ids takes the
            // new contact name. Sessions without a matching contact keep their name but are still
            // written back.
            val contactMap = contactList.associateBy { it.id } as MutableMap<String, Contact?>
            val sessionList = sessionDaoHelper.querySessionByIds(contactMap.keys)
            for (session in sessionList) {
                val contact = contactMap[session.id]
                if (contact != null) {
                    session.name = contact.name
                }
            }
            sessionDaoHelper.insert(sessionList)
        }
    }

    /**
     * An empty list returns early and clears nothing. Each group becomes a GroupContact keyed by a
     * root id. The first group seen for a root id also adds one RootContact to the list. Departed
     * groups are deleted; all other groups are inserted or replaced.
     */
    internal fun updateGroupContactDataBase(changesBeanList: List<ServerGroup>, updateAll: Boolean? = false) {
        if (changesBeanList.isEmpty()) {
            return
        }
        val rootContactList = arrayListOf<RootContact>()
        val serverGroups = arrayListOf<ServerGroup>()
        val groupContactList = arrayListOf<GroupContact>()
        val serverGroupsV1 = arrayListOf<ServerGroup>()
        val groupContactListV1 = arrayListOf<GroupContact>()
        // Only the presence of a key is checked, so it works as a seen-set that gives one
        // RootContact per root id in each call.
        val hasChildGroupMap = HashMap<String, Int>()
        for (i in changesBeanList.indices) {
            val changesBean = changesBeanList[i]
            val userId = changesBean.groupId.toString()
            changesBean.nameLetter = Cn2Spell.getPinYin(changesBean.name)
            val type = changesBean.type.toString()
            // Example: a type 7 group with schoolId 100 gets root id "100_7". A type 12 group with
            // pairSchoolId 55 gets "55_12", whatever its own schoolId is.
            val rootId = if (type == "12") {
                "${changesBean.pairSchoolId}_$type"
            } else {
                "${changesBean.schoolId}_$type"
            }
            if (hasChildGroupMap[rootId] == null) {
                updateSchoolDataBase(changesBean, rootContactList)
                hasChildGroupMap[rootId] = 0
            }
            val mGroupContact = GroupContact().also { groupContact ->
                groupContact.groupId = userId
                groupContact.custom = changesBean.custom
                groupContact.type = type
                groupContact.rootContactId = rootId
                groupContact.name = changesBean.name
                groupContact.nameLetter = changesBean.nameLetter
                groupContact.enrollYear = changesBean.enrollYear.toString()
            }
            if (changesBean.departed) {
                serverGroupsV1.add(changesBean)
                groupContactListV1.add(mGroupContact)
            } else {
                serverGroups.add(changesBean)
                groupContactList.add(mGroupContact)
            }
        }
        // The tables are cleared after all rows are built and before any insert, so with updateAll
        // true only this page's groups remain.
        if (updateAll == true) {
            DataBaseManager.getInstance()?.daoSession?.rootContactDao?.deleteAll()
            DataBaseManager.getInstance()?.daoSession?.groupContactDao?.deleteAll()
            DataBaseManager.getInstance()?.daoSession?.serverGroupDao?.deleteAll()
        }
        rootContactDaoHelper.insert(rootContactList)
        // Departed groups are removed from both group tables instead of being written.
        groupContactDaoHelper.delete(groupContactListV1)
        groupContactDaoHelper.insertOrReplace(groupContactList)
        serverGroupDaoHelper.deleteList(serverGroupsV1)
        serverGroupDaoHelper.insertOrReplace(serverGroups)
    }

    /**
     * Builds the id the same way as the root id in updateGroupContactDataBase, so a GroupContact's
     * rootContactId matches its RootContact's id.
     */
    private fun updateSchoolDataBase(changesBean: ServerGroup, rootContactList: MutableList<RootContact>) {
        val type = changesBean.type.toString()
        val id = if (type == "12") {
            "${changesBean.pairSchoolId}_$type"
        } else {
            "${changesBean.schoolId}_$type"
        }
        val mRootContact = RootContact().also { rootContact ->
            rootContact.id = id
            // Type 2 gets the fixed name shown here, type 12 uses the pair school name, and every
            // other type uses the school name.
            rootContact.name = if (changesBean.type.toString() == "2") {
                "自建组"
            } else {
                if (changesBean.type.toString() == "12") {
                    changesBean.pairSchoolName
                } else {
                    changesBean.schoolName
                }
            }
            rootContact.type = changesBean.type.toInt()
        }
        rootContactList.add(mRootContact)
    }

    /**
     * An empty list returns early. Each relation becomes a ChildGroupRelation whose key joins
     * group id and contact id. The same key is written back onto the server relation, so both
     * tables hold one key per membership.
     */
    internal fun updateContactGroupRelationData(serverContactGroupRelationList: List<ServerContactGroupRelation>, updateAll: Boolean? = false) {
        if (serverContactGroupRelationList.isEmpty()) {
            return
        }
        val childGroupRelationList = arrayListOf<ChildGroupRelation>()
        val childGroupRelationListV1 = arrayListOf<ChildGroupRelation>()
        val serverContactGroupRelations = arrayListOf<ServerContactGroupRelation>()
        val serverContactGroupRelationsV1 = arrayListOf<ServerContactGroupRelation>()
        for (it in serverContactGroupRelationList) {
            val childGroupRelation = ChildGroupRelation().also { childGroupRelation ->
                childGroupRelation.contactId = it.userId.toString()
                childGroupRelation.groupId = it.serverGroupId.toString()
                // Example: serverGroupId 10 and userId 42 give the key "10_42".
                childGroupRelation.groupContactId = "${childGroupRelation.groupId}_${childGroupRelation.contactId}"
                childGroupRelation.groupType = it.groupType
                childGroupRelation.relations = it.relations
                childGroupRelation.subjects = it.subjects
                it.groupContactId = childGroupRelation.groupContactId
            }
            if (it.departed) {
                childGroupRelationListV1.add(childGroupRelation)
                serverContactGroupRelationsV1.add(it)
            } else {
                childGroupRelationList.add(childGroupRelation)
                serverContactGroupRelations.add(it)
            }
        }
        // Departed relations are deleted first. When updateAll is true, both tables are then
        // cleared completely before the active relations are inserted.
        childGroupRelationDaoHelper.deleteList(childGroupRelationListV1)
        serverContactGroupRelationHelper.deleteList(serverContactGroupRelationsV1)
        if (updateAll == true) {
            DataBaseManager.getInstance()?.daoSession?.childGroupRelationDao?.deleteAll()
            DataBaseManager.getInstance()?.daoSession?.serverContactGroupRelationDao?.deleteAll()
        }
        childGroupRelationDaoHelper.insertOrReplaceInTx(childGroupRelationList)
        serverContactGroupRelationHelper.insertOrReplaceInTx(serverContactGroupRelations)
    }



    @Suppress("UNCHECKED_CAST")
    private suspend fun fetch(userId: String): List<ServerContact> = suspendCoroutine { continuation ->
        NetworkReqCompact.fetch(userId, object : DataCallback<List<ServerContact>>() {
            override fun onSuccess(t: List<ServerContact>) {
                continuation.resume(t)
            }

            override fun onError(code: Int, msg: String?) {
                super.onError(code, msg)
                continuation.resumeWithException(NetworkException(code, msg.orEmpty()))
            }

        })
    }

    override fun initSubjects() {
        // 更新科目
        if (RoleManager.isStudent() && TextUtils.isEmpty(XyMmkvUtil.get("SUBJECT_LIST", "") as String)) {
            getSubjects(object : DataCallback<List<SubjectEntity>>() {
                override fun onSuccess(subjectList: List<SubjectEntity>) {
                    updateSubjects(subjectList)
                }
            })
        }
    }

    /**
     * A null list returns without writing, so any cached subject list is kept. Otherwise the list
     * is stored as one JSON string under the key that initSubjects checks.
     */
    private fun updateSubjects(subjectList: List<SubjectEntity>?) {
        if (subjectList == null) return
        val str: String = GsonUtil.toJsonStr(subjectList)
        XyMmkvUtil.put("SUBJECT_LIST", str)
    }

}
