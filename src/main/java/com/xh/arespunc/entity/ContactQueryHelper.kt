/*
 * Builds the flat contact tree shown for a student: root entries first, then each loaded contact
 * group with its member relations attached, sorted and flagged for whether chatting is allowed.
 * getContactTreeListForStudent drives the flow. initRootList adds the roots, initGroups loads and
 * sorts the groups and can append a synthetic friend group, and getChildGroupRelations loads each
 * group's members from the DAO helpers. Each group is added to the result before its relations are
 * processed, so the friend group's de-duplication sees every group placed ahead of it.
 */
package com.xh.arespunc.entity

import com.xh.arespunc.launcher.model.AssociatedParentRepository
import com.xh.arespunc.ui.manager.RoleManager
import com.xh.common.constants.UserInfo
import com.xh.common.db.BaseContact
import com.xh.common.db.ChildGroupRelation
import com.xh.common.db.FriendsRequestPending
import com.xh.common.db.GroupContact
import com.xh.common.db.RootContact
import com.xh.common.db.SessionGroupRootContact
import com.xh.common.util.Cn2Spell
import java.util.Locale

object ContactQueryHelper {
    const val CONTACT_LIST_ID: String = "contactList"
    private const val CONTACT_LIST_ROOT_NAME: String = "通讯录列表"
    private const val REQUEST_FRIEND_NAME: String = "好友请求"
    private const val SESSION_GROUP_NAME: String = "群聊"
    private const val CONTACT_FRIEND_GROUP_ID: String = "friend"
    private const val CONTACT_FRIEND_GROUP_NAME: String = "其他"
    private const val CONTACT_FAMILY_GROUP_NAME: String = "家人"
    private val groupContactDaoHelper: GroupContactDaoHelper = GroupContactDaoHelper()

    /**
     * Public and mutable, so the source of relations used by getChildGroupRelations can be
     * replaced from outside.
     */
    var childGroupRelationDaoHelper = ChildGroupRelationDaoHelper()

    /**
     * Returns the roots followed by the groups in sorted order. types filters which groups are
     * loaded, and needFriends appends the friend group after all sorted groups.
     */
    fun getContactTreeListForStudent(types: IntArray, needFriends: Boolean): List<BaseContact> {
        //init root
        val contacts: MutableList<BaseContact> = ArrayList()
        initRootList(contacts)
        //init child group
        val groups: MutableList<GroupContact> = initGroups(types, needFriends)
        //init children
        groups.forEach { group: GroupContact ->
            group.setExpand(true)
            group.isChildrenExpand = true
            group.rootContactId = CONTACT_LIST_ID

            // Groups of type "9" always get the family label, whatever name was stored.
            if ("9" == group.type) {
                group.name = CONTACT_FAMILY_GROUP_NAME
            }

            contacts.add(group)
            val relations = getChildGroupRelations(group)

            // For the friend group, a friend already listed in an earlier group is dropped from
            // this group and marked as a friend where it already appears. The remaining friends
            // stay here with groupId set to the friend id. Example: a friend with contactId 5 who
            // is also in a family group is removed here, and the family entry's contact gets
            // isFriend true.
            if (CONTACT_FRIEND_GROUP_ID == group.groupId && relations.isNotEmpty()) {
                //获取其他分组
                for (contact1 in contacts) {
                    if (contact1 is GroupContact) {
                        val list = contact1.childGroupRelationList
                        if (!list.isNullOrEmpty()) {
                            val iterator = relations.iterator()
                            while (iterator.hasNext()) {
                                val relation = iterator.next()
                                relation.isEnableTalk = true
                                var index = list.indexOfFirst { it.contactId == relation.contactId }
                                if (index != -1) {
                                    // Removing through the iterator allows deletion while walking
                                    // relations; removing from the list directly would throw
                                    // ConcurrentModificationException.
                                    iterator.remove()
                                    val contact = list[index].contact
                                    if (contact != null) {
                                        contact.isFriend = true
                                    } else {
                                        continue
                                    }
                                } else {
                                    //说明不存在同一分组中，直接放在其他分组中
                                    relation.contact?.isFriend = true
                                    relation.groupId = CONTACT_FRIEND_GROUP_ID
                                }
                            }
                        }

                    }
                }

                // Every friend left after de-duplication may be talked to.
                relations.forEach {
                    it.isEnableTalk = true
                }
            } else {
                // The friend-id check runs first, so the synthetic friend group's type is never
                // parsed by toInt. Only non-friend type-9 groups ask the repository about each
                // contact.
                if (CONTACT_FRIEND_GROUP_ID == group.groupId || 9 != group.type.toInt()) {
                    relations.forEach {
                        it.isEnableTalk = true
                    }
                } else {
                    relations.forEach {
                        it.isEnableTalk = AssociatedParentRepository.instance
                            .judgeEnableFromServerOnly(it.contactId.toLong())
                    }
                }
            }

            // Members are sorted by pinyin before being attached, so the attached list is already
            // ordered.
            sortContacts(relations)
            group.childGroupRelationList = relations

        }
        return contacts
    }

    private fun sortContacts(relations: MutableList<ChildGroupRelation>) {

        relations.sortWith(ChildGroupRelationComparator.INSTANCE)
    }

    @JvmStatic
    fun compareChildGroupRelations(o1: ChildGroupRelation, o2: ChildGroupRelation): Int = run {
            val n1 = o1.contact?.name
            val n2 = o2.contact?.name
            Cn2Spell.getPinYin(n1?.lowercase(Locale.getDefault()))
                .compareTo(Cn2Spell.getPinYin(n2?.lowercase(Locale.getDefault())))
        }

    private fun getChildGroupRelations(group: GroupContact): MutableList<ChildGroupRelation> {
        return if (CONTACT_FRIEND_GROUP_ID == group.groupId) {
            //获取好友
            childGroupRelationDaoHelper.loadFriendChildGroupRelations()
        } else {
            childGroupRelationDaoHelper.getChildGroupRelationsByGroupId(group.id, group.type)
        }
    }

    private fun initGroups(types: IntArray, isNeedFriend: Boolean): MutableList<GroupContact> {
        val resultGroups: MutableList<GroupContact> =
            groupContactDaoHelper.load(types.toMutableList())
        groupSort(resultGroups)
        if (isNeedFriend) {
            val group = GroupContact().apply {
                name = CONTACT_FRIEND_GROUP_NAME
                groupId = CONTACT_FRIEND_GROUP_ID
            }
            resultGroups.add(group)
        }
        return resultGroups
    }

    private fun groupSort(resultGroups: MutableList<GroupContact>) {
        resultGroups.sortWith(GroupContactComparator.INSTANCE)
    }

    @JvmStatic
    fun compareGroupContacts(a: GroupContact, b: GroupContact): Int = run {
            return@run if (a.type == b.type) {
                a.name.compareTo(b.name)
            } else {
                b.type.compareTo(a.type)
            }
        }

    private fun initRootList(contacts: MutableList<BaseContact>) {
        // Student consumer users get only the friend-request root; every other user also gets the
        // group-chat root. The contact-list root is always added last and starts with its children
        // expanded.
        if (RoleManager.isStudent() && UserInfo.isIsTocUser()) {
            contacts.add(newRoot("requestFriend",
                REQUEST_FRIEND_NAME, false))
        } else {
            contacts.add(newRoot("requestFriend",
                REQUEST_FRIEND_NAME, false))
            contacts.add(newRoot("session_group_root",
                SESSION_GROUP_NAME, false))
        }

        contacts.add(newRoot(CONTACT_LIST_ID, CONTACT_LIST_ROOT_NAME,
            true))
    }


    /**
     * The id picks which RootContact subclass is created; any other id falls back to a plain
     * RootContact.
     */
    private fun newRoot(id: String, name: String, isChildrenExpand: Boolean): RootContact =
        when (id) {
            "requestFriend" -> FriendsRequestPending(0)
            "session_group_root" -> SessionGroupRootContact()
            else -> RootContact()
        }.apply {
            this.id = id
            this.name = name
            this.isChildrenExpand = isChildrenExpand
        }
}
