/*
 * Runs the contact index screen and its create-group and add-friends actions. createGroup checks
 * the selected users and the group name, turns the selected ChildGroupRelation rows into a
 * StudentGroupRequestBean and passes it to SimpleContactListModel. The model gets this presenter
 * in its constructor. Its results arrive through the onCreateGroup and onAddFriends callbacks,
 * which hide progress and close the plus menu. Helper methods remove duplicate selections, check
 * for an empty selection and map launch extras to a tab index. Id lists are built on a
 * single-thread executor, and the result is posted back to the main thread only while a view is
 * still attached.
 */
package com.xh.arespunc.contact.index.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.xh.arespunc.R;
import com.xh.arespunc.contact.index.model.IContactListModel;
import com.xh.arespunc.contact.index.model.SimpleContactListModel;
import com.xh.arespunc.contact.index.view.IContactIndexView;
import com.xh.arespunc.requestbean.StudentGroupRequestBean;
import com.xh.common.db.BaseContact;
import com.xh.common.db.ChildGroupRelation;
import com.xh.common.db.Contact;
import com.xh.common.util.NumberUtil;
import com.xh.common.util.ViewUtils;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ContactListPresenter extends XhBasePresenter<IContactIndexView> implements IContactListPresenter {
    /**
     * A single worker runs the submitted tasks one at a time, in the order they were submitted.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();
    private  IContactListModel contactListModel;

    public ContactListPresenter(IContactIndexView mView) {
        this.mView = mView;
        contactListModel = new SimpleContactListModel(this);
    }

    public void createSerializableContactList(Intent intent, List<ChildGroupRelation> selectChildGroupRelationList) {
        if(mView == null) return;
        mView.showProcess("");
        executorService.execute(()->{
            // Only index 0 of the id array, the contact ids, is put into the Intent as "contacts".
            intent.putExtra("contacts", (Serializable) (getContactIdList(selectChildGroupRelationList)[0]));
            ViewUtils.runOnMain(()->{
                if(mView == null) return;
                // Goes through hideProcess, which checks the view again, before starting the
                // Intent.
                this.hideProcess();
                mView.startIntent(intent);
            });
        });
    }

    @Override
    public List<Contact> getContactList(List<BaseContact> selectContactRelationList) {
        List<Contact> contactList = new ArrayList<>();
        for(int i = 0; i<selectContactRelationList.size(); i++){
            // Every entry must be a ChildGroupRelation. Any other BaseContact subtype throws
            // ClassCastException.
            ChildGroupRelation t = (ChildGroupRelation) selectContactRelationList.get(i);
            contactList.add(t.getContact());
        }
        return contactList;
    }

    /**
     * Returns two parallel lists in selection order. Index 0 holds contact ids and index 1 holds
     * group-contact ids. The raw List array makes this an unchecked conversion.
     */
    private List<String>[] getContactIdList(List<ChildGroupRelation> selectChildGroupRelationList) {
        List<String> contactIdList = new ArrayList<>();
        List<String> childContactRelationIdList = new ArrayList<>();
        for (int i = 0; i < selectChildGroupRelationList.size(); i++) {
            ChildGroupRelation childGroupRelation = selectChildGroupRelationList.get(i);
            contactIdList.add(childGroupRelation.getContactId());
            childContactRelationIdList.add(childGroupRelation.getGroupContactId());
        }
        return new List[]{contactIdList, childContactRelationIdList};
    }

    @Override
    public void createGroup(String abbr, String groupImg, String description, String name, String type,
                            List<BaseContact> selectUsers) {
        if(mView == null) return;
        // The empty-selection check comes before the name check. Either failure shows a toast and
        // returns before progress is shown, so the dialog stays open for correction.
        if (selectUsers.isEmpty()) {
            mView.showToast(R.string.group_no_member);
            return;
        }

        if(TextUtils.isEmpty(name)){
            mView.showToast(R.string.group_no_name);
            return;
        }
        this.mView.showProcess("");
        this.mView.dismissCreateGroupDialog();
        ArrayList<StudentGroupRequestBean.MembersBean> members = new ArrayList<>();
        for (int i = 0; i < selectUsers.size(); i++) {
            BaseContact tmp = selectUsers.get(i);
            // Non-ChildGroupRelation entries and unselected rows are skipped, so members can be
            // empty even when selectUsers is not.
            if (!(tmp instanceof ChildGroupRelation)) continue;
            ChildGroupRelation c = (ChildGroupRelation) tmp;

            if (c.isOnSelected()) {
                StudentGroupRequestBean.MembersBean membersBean = new StudentGroupRequestBean.MembersBean();
                String contactId = c.getContactId();
                membersBean.setUserId(NumberUtil.INSTANCE.toInt(contactId));
                if(c.getContact() != null && c.getContact().getName() != null){
                    membersBean.setName(c.getContact().getName());
                }
                //如果是班级，是否有班级id的
                Integer classId = Integer.valueOf(c.getGroupId());
                if(classId == 0 || !"1".equals(String.valueOf(c.getGroupType()))){
                    classId = null;
                }
                membersBean.setClassId(classId);
                members.add(membersBean);
            }
        }

        StudentGroupRequestBean studentGroupRequestBean = new StudentGroupRequestBean();
        studentGroupRequestBean.setName(name);
        studentGroupRequestBean.setAbbr(abbr);
        studentGroupRequestBean.setDescription(description);
        studentGroupRequestBean.setType(type);
        studentGroupRequestBean.setMembers(members);
        // The progress shown above stays until onCreateGroupSuccess or onCreateGroupFailed hides
        // it.
        this.contactListModel.createStudentGroup(studentGroupRequestBean);
    }

    @Override
    public void onCreateGroupSuccess(String message) {
        if(mView == null) return;
        mView.cancelPlusMenu();
        mView.hideProcess();
    }

    @Override
    public void onCreateGroupFailed(String message) {
        if(mView == null) return;
        mView.showToast(message);
        mView.hideProcess();
    }

    @Override
    public void addFriends(List<String> userList) {
        if(mView == null) return;
        mView.showProcess("");
        this.contactListModel.addFriends(userList);
    }

    @Override
    public void onAddFriendsSuccess() {
        if(mView == null) return;
        mView.hideProcess();
        mView.onAddFriendsSuccess();
        mView.cancelPlusMenu();
    }

    @Override
    public void onAddFriendsFailed(String msg) {
        if(mView == null) return;
        mView.hideProcess();
        mView.onAddFriendsFailed(msg);
        mView.cancelPlusMenu();
    }

    @Override
    public int getCurrentItemIndexFromIntent(Bundle bundle) {
        if(bundle == null){
            return 0;
        }
        // Tab indexes 3 and 4 are reset to 0 only when opened from the edit-group page. For
        // example, groupChatType 4 with FROM_PAGE "FROM_PAGE_EDIT_GROUP" returns 0, while
        // groupChatType 4 from any other page returns 4.
        int menuType = bundle.getInt("groupChatType", 0);
        String fromType = bundle.getString("FROM_PAGE");
        if("FROM_PAGE_EDIT_GROUP".equals(fromType) && (menuType == 3 || menuType == 4)){
            menuType = 0;
        }
        return menuType;
    }

    /**
     * 去重复
     */
    @Override
    public List<ChildGroupRelation> distinctSelectList(List<ChildGroupRelation> selectList){
        // The map serves as a seen-set keyed by contact id. The first row for each id is kept and
        // order is preserved, so [A(id 1), B(id 2), C(id 1)] gives [A, B]. HashMap accepts null
        // keys, so rows with null ids collapse to the first one.
        Map<String,Boolean> userContactIds = new HashMap<>();
        List<ChildGroupRelation> temp = new ArrayList<>();
        for(int i = 0 ; i < selectList.size() ;i++ ){
            ChildGroupRelation selectUser = selectList.get(i);
            String contactId = selectUser.getContactId();
            if(userContactIds.get(contactId) == null) {
                userContactIds.put(contactId, true);
                temp.add(selectUser);
            }
        }
        return temp;
    }

    @Override
    public boolean checkContactListEmpty(List<ChildGroupRelation> selectedContactRelationList) {
        // A null list counts as empty. The toast is shown only while a view is attached, but true
        // is returned either way.
        boolean result = selectedContactRelationList == null || selectedContactRelationList.isEmpty();
        if (result) {
            if (mView != null) {
                mView.showToast(R.string.group_no_member);
            }
        }
        return result;
    }

    @Override
    public void hideProcess(){
        if(mView != null) mView.hideProcess();
    }

    @Override
    public void showToast(String str) {
        if(mView == null) return;
        mView.showToast(str);
    }

    public void deleteGroup(String groupId) {
        if(mView == null) return;
        // Progress is shown before the model is asked to delete the group.
        this.mView.showProcess("");
        this.contactListModel.deleteStudentGroup(groupId);
    }
}
