/*
 * Runs the screen that lists custom contact groups of one type. handleExtras reads the group type
 * and title from the launching Bundle and asks ContactCustomGroupListModel for the contact tree.
 * The model, which gets this presenter in its constructor, answers through onContactListBack,
 * which trims the tree on the main thread before the view shows it. refreshGroup and
 * deleteGroupSuccess edit the view's adapter list in place and report each change as an inserted
 * or removed range. Every entry point returns early when no view is attached.
 */
package com.xh.arespunc.contact.index.presenter;

import android.os.Bundle;

import com.xh.arespunc.contact.index.model.ContactCustomGroupListModel;
import com.xh.arespunc.contact.index.model.ContactListUtil;
import com.xh.arespunc.contact.index.view.IContactCustomGroupListView;
import com.xh.arespunc.entity.GroupContactDaoHelper;
import com.xh.common.db.BaseContact;
import com.xh.common.db.ChildGroupRelation;
import com.xh.common.db.GroupContact;
import com.xh.common.db.RootContact;
import com.xh.common.util.ViewUtils;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.ArrayList;
import java.util.List;

public class ContactCustomGroupListPresenter extends XhBasePresenter<IContactCustomGroupListView>
        implements IContactCustomGroupListPresenter {

    public static final String ACTION_FORWARD_CUSTOM_GROUP_LIST = "actionForwardCustomGroupList";

    /**
     * Stays 0 until handleExtras reads "groupType", and is sent to the model as a one-element
     * array.
     */
    int groupType = 0;
    GroupContactDaoHelper groupContactDaoHelper = new GroupContactDaoHelper();
    ContactCustomGroupListModel customGroupListModel;

    public ContactCustomGroupListPresenter(IContactCustomGroupListView mView) {
        this.mView = mView;
        this.customGroupListModel = new ContactCustomGroupListModel(this);
    }

    @Override
    public void handleExtras(Bundle bundle) {
        if(bundle == null) return;
        if (mView == null) return;
        final String title  = bundle.getString("groupTypeName", "");
        // Bundle.getInt without a default yields 0 when the key is absent, so a missing type loads
        // type 0.
        this.groupType = bundle.getInt("groupType");
        mView.setTitle(title);
        this.customGroupListModel.getContactTreeList(new int[]{this.groupType});
    }

    @Override
    public void onContactListBack(final List<BaseContact> list) {

        // The list and the view are changed only inside this main-thread block, and mView is
        // checked again because the view may have detached before the block runs.
        ViewUtils.runOnMain(() -> {
            if (mView == null) return;
            mView.hideProcessView();
            //查找第1层的父节点
            final List<BaseContact> arr = new ArrayList<>();
            // Root entries are collected first and removed after the loop, so indexes stay valid
            // while iterating. For example, [Root, GroupA, ChildA1] becomes [GroupA, ChildA1],
            // with both marked expanded.
            for(int i = 0; i < list.size(); i ++){
                BaseContact b = list.get(i);
                if(b instanceof RootContact) {
                    arr.add(b);
                }else{
                    b.setExpand(true);
                }
            }
            list.removeAll(arr);
            mView.onContactListBack(list);
        });
    }

    @Override
    public void refreshGroup(String groupId) {
        if(mView == null) return;
        // This is the adapter's own list, so every insert and remove below must be matched by a
        // notify call with the same position and count.
        List<BaseContact> list = mView.adapterList();
        // The position is taken before the old rows are removed. A result of -1 means the group is
        // not shown yet.
        int position = ContactListUtil.findGroupContactIndexById(groupId, list);

        List<BaseContact> refreshedList = ContactListUtil.getRefreshedGroupContact(groupId, list, groupContactDaoHelper);
        customGroupListModel.noContactShieldsList(refreshedList);
        // Removes the old group header and its member rows, so the group does not appear twice
        // after the refreshed rows are added.
        this.deleteGroupSuccess(groupId, list);
        int startIndex = list.size();
        // A group not found is appended. With 10 rows left after removal, the refreshed rows are
        // inserted at index 10.
        if(position == -1){
            position = startIndex;
        }
        list.addAll(position, refreshedList);
        mView.notifyItemRangeInserted(position, refreshedList.size());

    }

    @Override
    public void deleteGroupSuccess(String groupId, List<BaseContact> list) {
        if(mView == null) return;
        List<BaseContact> removedList = new ArrayList<>();
        int position = 0;
        // Matches the GroupContact whose id equals groupId, and every ChildGroupRelation whose
        // groupId equals it. position ends at the index of the last matching header, or 0 when
        // none matches.
        for (int i = 0; i < list.size(); i++) {
            BaseContact b = list.get(i);
            if (b instanceof GroupContact && b.getId().equals(groupId)) {
                removedList.add(b);
                position = i;
            } else if (b instanceof ChildGroupRelation) {
                if (((ChildGroupRelation) b).getGroupId().equals(groupId)) {
                    removedList.add(b);
                }
            }
        }
        list.removeAll(removedList);
        // Reports a single range that starts at the header index and covers all removed rows.
        mView.notifyItemRangeRemoved(position, removedList.size());
    }

    @Override
    public void deleteGroup(String groupId) {
        if (mView == null) return;
        // The progress dialog stays until hideProcessDialog is called.
        mView.showProcess("");
        this.customGroupListModel.deleteStudentGroup(groupId);
    }

    @Override
    public void hideProcessDialog() {
        if (mView == null) return;
        mView.hideProcess();
    }

    @Override
    public void showMsg(String message) {
        if (mView == null) return;
        mView.showToastMsg(message);
    }

}
