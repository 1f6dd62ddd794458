/*
 * Fetches contact groups and their members from the network into the local database, then rebuilds
 * a list of permission rows from the database and publishes it through dataForAdapter on the main
 * thread. getContactGroupList runs the request on the network executor, writes the result on the
 * disk executor and then calls getDataFromDb. shieldAllClasses works from the rows already
 * published, so it does nothing until getDataFromDb has posted a value. It then collects member
 * ids from the database and sends them through shieldStudentIml.
 */
package com.xh.arespunc.ui.views.mine.ui.notepermission

import android.os.Looper
import android.util.SparseArray
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.xh.arespunc.ui.global.AppExecutors
import com.xh.arespunc.ui.persistence.MineDatabase
import com.xh.arespunc.ui.persistence.NoteGroupBean
import com.xh.arespunc.ui.persistence.NoteGroupDao
import com.xh.arespunc.ui.persistence.NoteGroupMemberDao
import com.xh.arespunc.ui.persistence.ShieldNoteBean
import com.xh.arespunc.ui.repository.ContactGroupRepository
import com.xh.arespunc.ui.repository.GetContactGroupNetResponseBean
import com.xh.arespunc.ui.repository.ShieldNoteRepository
import com.xh.arespunc.ui.repository.ShieldNoteRepositoryCallback
import com.xh.common.base.XHApplication
import com.xh.common.callback.Callback
import com.xh.common.util.ContextMessage
import com.xh.common.util.ToastUtil

class NotePermissionViewModel : ViewModel() {
    /**
     * Rows in build order: one summary row with id 0 first, then one row per group returned by the
     * DAO query.
     */
    var dataForAdapter = MutableLiveData<ArrayList<NotePermissionBean>?>()
    /**
     * Set to true after a successful post with check true; nothing in this class resets it.
     */
    internal var isInvokeShieldAllClasses = false

    /**
     * 通过网络获取所有的通信录分组
     */
    fun getContactGroupList(callBack: Callback) {
        AppExecutors.mNetworkIO.execute {
            val groupDao = MineDatabase.getInstance(XHApplication.mContext).groupDao()
            ContactGroupRepository.getContactGroups(groupDao.getMaxTime(), object : ShieldNoteRepositoryCallback<GetContactGroupNetResponseBean> {
                override fun success(t: GetContactGroupNetResponseBean?) {
                    // onNext fires before the disk writes and the row rebuild run, so the caller
                    // is told of success before dataForAdapter changes.
                    callBack.onNext()
                    AppExecutors.mDiskIO.execute {
                        if (t != null) {
                            val memberDao: NoteGroupMemberDao = MineDatabase.getInstance(XHApplication.mContext).groupMemberDao()
                            val groupDao1: NoteGroupDao = MineDatabase.getInstance(XHApplication.mContext).groupDao()
                            t.changes.forEach {
                                // Each changed group is stamped with the response version, and
                                // each of its members gets the group id so getListByGroupId can
                                // find them later.
                                it.time = t.version
                                val memberList = it.members
                                if (memberList != null) {
                                    memberList.forEach { member ->
                                        member.groupId = it.id
                                    }
                                    if (!memberList.isEmpty()) {
                                        memberDao.insertOrReplaceNoteGroupMemberBeanList(memberList)
                                    }
                                }
                            }
                            if (t.changes.size > 0) {
                                groupDao1.insertOrReplaceNoteGroupBeanList(t.changes)
                            }
                        }
                        // Runs even when t is null, rebuilding rows from what is already stored;
                        // here it is already on the disk executor, so it runs inline.
                        getDataFromDb()
                    }
                }

                override fun failed(code: Int, msg: String) {
                    callBack.onError(code, msg)
                    ToastUtil.showToastMessage(msg)
                }

            })
        }
    }

    /*
        获取某校所有的子班级
    */
    fun getDataFromDb() {
        // On the main thread the blocking database work is moved to the disk executor; on any
        // other thread it runs inline.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            AppExecutors.mDiskIO.execute {
                getDataFromDbIml()
            }
        } else {
            getDataFromDbIml()
        }
    }

    private fun getDataFromDbIml() {
        val list = ArrayList<NotePermissionBean>()
        val groupList: List<NoteGroupBean> = MineDatabase.getInstance(XHApplication.mContext).groupDao().getGroupByType(1, 5)
        // Summary row with id 0; its isShield is decided after the loop, and shieldAllClasses
        // skips it by that id.
        val bean = NotePermissionBean(0, "", 1, false)
        list.add(bean)
        var allPeopleNum = 0
        var allOpenNum = 0
        groupList.forEach {
            val peopleList = MineDatabase.getInstance(XHApplication.mContext).groupMemberDao().getListByGroupId(it.id)
            val peopleIdList = ArrayList<Long>(peopleList.size)
            peopleList.forEach { people ->
                peopleIdList.add(people.userId)
            }
            val openNum = MineDatabase.getInstance(XHApplication.mContext).shieldNoteDao().getShieldNumByIdListAndStatus(peopleIdList, 0)
            allPeopleNum += peopleList.size
            allOpenNum += openNum
            // A group is marked true when its status-0 count reaches its member count, so a group
            // with no members (0 >= 0) is always marked true.
            list.add(NotePermissionBean(it.id, it.name, 2, openNum >= peopleList.size, peopleList.size, it.grade, it.enrollYear))
        }
        // Example: groups at 3 of 3 and 1 of 2 give 4 >= 5, which is false, so the summary stays
        // false; with no groups, 0 >= 0 sets it.
        if (allOpenNum >= allPeopleNum) {
            bean.isShield = true
        }
        // LiveData.value must be set on the main thread, so the finished list is handed to the
        // main executor.
        AppExecutors.mMainThread.execute {
            dataForAdapter.value = list
        }
    }

    /**
     * 关闭或开启全部班级
     */
    fun shieldAllClasses(tmp: Boolean, callback: Callback) {
        // With no published rows the method returns without calling the callback.
        val list = dataForAdapter.value ?: return
        AppExecutors.mDiskIO.execute {
            val idList = ArrayList<Long>()
            list.forEach {
                if (it.id == 0L) {
                    return@forEach
                }
                val peopleList = MineDatabase.getInstance(XHApplication.mContext).groupMemberDao().getListByGroupId(it.id)
                val allIdList = ArrayList<Long>(peopleList.size)
                peopleList.forEach { people ->
                    allIdList.add(people.userId)
                }
                val dataList = MineDatabase.getInstance(XHApplication.mContext).shieldNoteDao().getShieldNoteByIdList(allIdList)
                val dataMap = SparseArray<ShieldNoteBean>()

                dataList.forEach { shield ->
                    dataMap.append(shield.peerId.toInt(), shield)
                }
                peopleList.forEach { people ->
                    val shieldNoteBean = dataMap.get(people.userId.toInt())
                    // With tmp true only members holding a status-0 record are collected; with tmp
                    // false only members with no record or another status are.
                    if (shieldNoteBean == null || shieldNoteBean.status != 0) {
                        if (!tmp) {
                            idList.add(people.userId)
                        }
                    } else {
                        if (tmp) {
                            idList.add(people.userId)
                        }
                    }
                }
            }
            // The collected ids are posted even when the list is empty.
            shieldStudentIml(idList, tmp, callback)
        }
    }

    private fun shieldStudentIml(idList: List<Long>, check: Boolean, callBack: Callback) {
        AppExecutors.mNetworkIO.execute {
            ShieldNoteRepository.postShieldNote(idList, check, object : ShieldNoteRepositoryCallback<String> {
                override fun success(t: String?) {
                    callBack.onNext()
                    // On success a message with this key and 1 is sent through ContextMessage; on
                    // failure only the code and message are forwarded.
                    ContextMessage.sendMsg("REQUEST_GET_NOTE_SHIELD_FOR_PERMISSION", 1)
                    if (check) {
                        isInvokeShieldAllClasses = true
                    }
                }

                override fun failed(code: Int, msg: String) {
                    callBack.onError(code, msg)
                }
            })
        }
    }
}
