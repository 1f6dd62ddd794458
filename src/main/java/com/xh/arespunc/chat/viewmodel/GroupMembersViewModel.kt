/*
 * Builds the member list of a group chat session from the local database and publishes it through
 * members. sessionId must be set before getMembers runs. getMembers reads the session and its
 * contact relations on an IO coroutine, turns each linked contact into a ChatGroupMemberBean and
 * posts the list. getContactIdList reads that posted list, so it returns nothing until a load has
 * delivered. getGroupType reads the session on the calling thread.
 */
package com.xh.arespunc.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import com.xh.arespunc.bean.ChatGroupMemberBean
import com.xh.arespunc.entity.SessionContactRelationHelper
import com.xh.arespunc.entity.SessionDaoHelper
import com.xh.common.base.BaseVM
import com.xh.common.db.Contact
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GroupMembersViewModel : BaseVM() {
    var sessionId: String? = null

    var members: MutableLiveData<MutableList<ChatGroupMemberBean>> = MutableLiveData()

    fun getMembers() {
        // With no sessionId nothing is posted and members keeps its previous value.
        if (sessionId == null)
            return
        // GlobalScope is not tied to this ViewModel, so the query keeps running after the
        // ViewModel is cleared.
        GlobalScope.launch(Dispatchers.IO) {
            val groupMembers = mutableListOf<ChatGroupMemberBean>()
            val helper = SessionDaoHelper()
            val load = helper.load(sessionId!!)
            val list = SessionContactRelationHelper().queryBuilder(sessionId).list()
            // If no session is found, load is null and the check below ends the coroutine.
            load?.sessionContactRelations = list
            if (load?.sessionContactRelations.isNullOrEmpty())
                // A missing session or an empty relation list posts nothing, not an empty list.
                return@launch
            val size = load?.sessionContactRelations?.size ?: 0
            for (index in 0 until size) {
                load?.sessionContactRelations?.let {
                    // Relations without a contact are skipped.
                    val contact1 = it[index].contact
                    contact1?.let { cc ->
                        val chatGroupMember = createChatGroupMemberBean(cc)
                        groupMembers.add(chatGroupMember)
                    }
                }
            }
            members.postValue(groupMembers)
        }
    }

    private fun createChatGroupMemberBean(contact: Contact): ChatGroupMemberBean {
        val chatGroupMember = ChatGroupMemberBean()
        // The contact id must be a numeric string; otherwise Integer.valueOf throws
        // NumberFormatException.
        chatGroupMember.userId = Integer.valueOf(contact.id)
        chatGroupMember.name = contact.name
        chatGroupMember.role = contact.role
        chatGroupMember.remarkName = contact.remarkName
        return chatGroupMember
    }

    /**
     * SessionDao
     */
    fun getGroupType(): String {
        val helper = SessionDaoHelper()
        val db = helper.getSessionById(sessionId)
        // Falls back to "0" when the session or its group type is missing.
        return db?.groupType ?: "0"
    }

    fun getContactIdList(): ArrayList<String> {
        val contactIdList = ArrayList<String>()
        // members is posted asynchronously, so this list is empty before the first load delivers.
        if (!members.value.isNullOrEmpty()) {
            members.value?.forEach {
                contactIdList.add(it.userId.toString())
            }
        }
        return contactIdList
    }
}
