/*
 * Contract for the contact-list model. It covers synchronous lookups of contacts, groups, root
 * contacts and group members, and loads and tree builds that report back through callbacks or
 * onContactListBack. It also covers creating and deleting student groups, with separate hooks for
 * a delete's success and failure.
 */
package com.xh.arespunc.contact.index.model;

import com.xh.arespunc.requestbean.StudentGroupRequestBean;
import com.xh.common.db.BaseContact;
import com.xh.common.db.ChildGroupRelation;
import com.xh.common.db.Contact;
import com.xh.common.db.GroupContact;
import com.xh.common.db.IDaoCallBack;
import com.xh.common.db.RootContact;

import java.util.List;

public interface IContactListModel {
    List<Contact> getContactList();

    List<GroupContact> getGroupContact();

    List<RootContact> getRootContactList();

    List<String> getContactListByGroupId(String groupId);

    List<Integer> getContactIntListByGroupId(String groupId);

    List<ChildGroupRelation> getContactByGroupId(String groupId);

    void loadFriendRelations(IDaoCallBack<List<ChildGroupRelation>> callBack);

    void getContactTreeList(int[] contactTypes);

    void getContactTreeListStuNofriends(int[] contactTypes);

    void addFriends(List friends);


    void onContactListBack(List<BaseContact> baseContactList);

    void createStudentGroup(StudentGroupRequestBean groupRequestBean);

    void deleteStudentGroup(String childGroupId);

    /**
     * Completion hooks for deleteStudentGroup. SimpleContactListModel extends them to update its
     * presenter.
     */
    void deleteStudentGroupSuccess(String childGroupId);

    void deleteStudentGroupFailed(String failedRetMsg);

    GroupContact getGroupContactById(String id);
}
