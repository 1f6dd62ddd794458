/*
 * Caches a group session's members from the local database as ChatGroupMemberBean objects and
 * answers name searches against that cache. sessionId must be set before getMembers_2 is called.
 * getMembers_2 fills memberBeanList on a background coroutine but posts nothing, so only search
 * publishes to members. Each add is made under the list's lock, and search copies the list under
 * the same lock before filtering, so a search during loading sees only the members added so far.
 */
package com.xh.arespunc.chat.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.xh.arespunc.bean.ChatGroupMemberBean
import com.xh.arespunc.entity.SessionContactRelationHelper
import com.xh.arespunc.entity.SessionDaoHelper
import com.xh.common.base.BaseVM
import com.xh.common.db.Contact
import com.xh.common.db.SessionContactRelation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SearchGroupMemberViewModel : BaseVM() {
    /**
     * 返回搜索结果
     */
    var members = MutableLiveData<List<ChatGroupMemberBean>>()
    //存储群组成员
    private val memberBeanList = mutableListOf<ChatGroupMemberBean>()

    //群组会话id
    var sessionId: String? =null

    //数据库中联系人转群成员
    private fun createChatGroupMemberBean(contact: Contact):ChatGroupMemberBean{
        var bean = ChatGroupMemberBean()
        bean.userId = Integer.valueOf(contact.id)
        bean.name = contact.name
        bean.role = contact.role
        bean.remarkName = contact.remarkName
        return bean
    }

    /**
     * Does nothing when sessionId is null. If no session is found, the queried relations are never
     * read back and nothing is added. Relations whose contact is null are skipped, and each call
     * appends, so repeated calls duplicate members.
     */
    fun getMembers_2(){
        if(sessionId != null){
            GlobalScope.launch(Dispatchers.IO) {
                // 根据指定id查询对应的session
                val session = SessionDaoHelper().load(sessionId!!)
                // 查询对应群组成员
                val relationList: List<SessionContactRelation> =
                    SessionContactRelationHelper().queryBuilder(sessionId).list()

                session?.sessionContactRelations = relationList
                val sessionContactRelations = session?.sessionContactRelations
                if(sessionContactRelations?.isNotEmpty() == true){
                    for (i in sessionContactRelations.indices) {
                        val contact = sessionContactRelations[i].contact
                        if(contact != null){
                            var bean = createChatGroupMemberBean(contact)
                            synchronized(memberBeanList) { memberBeanList.add(bean) }
                        }
                    }
                }
            }
        }
    }

    fun search(content: String?) {
        // An empty or null query posts an empty list, not every member. Otherwise a case-sensitive
        // substring match on the bean's name is used, and beans without a name never match.
        if(TextUtils.isEmpty(content)){
            members.postValue(mutableListOf())
        }else{
            val queryMembers = mutableListOf<ChatGroupMemberBean>()
            if(memberBeanList?.isNotEmpty() == true){
                synchronized(memberBeanList) { memberBeanList.toList() }.forEach {
                    val name = it.name
                    if(name != null && name.contains(content!!)){
                        queryMembers.add(it)
                    }
                }
            }
            members.postValue(queryMembers)
        }

    }
}
