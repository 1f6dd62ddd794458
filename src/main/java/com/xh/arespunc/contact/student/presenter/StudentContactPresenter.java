/*
 * Presenter between the student contact fragment and its model. It picks which group types the
 * model loads and hands the loaded tree to the view on the main thread. It also keeps the
 * adapter's list in step when custom groups are added, deleted or refreshed. Those edits change
 * the very list object the view's adapter holds and then call the matching view notify method with
 * the affected range, so positions computed here must match the edit. Every method that uses the
 * view first checks that mView is set and returns quietly otherwise.
 */
package com.xh.arespunc.contact.student.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.xh.arespunc.R;
import com.xh.arespunc.contact.index.model.ContactListUtil;
import com.xh.arespunc.contact.index.view.ContactCustomGroupListActivity;
import com.xh.arespunc.contact.student.model.IStudentContactModel;
import com.xh.arespunc.contact.student.model.StudentContactModel;
import com.xh.arespunc.contact.student.view.IStudentContactView;
import com.xh.arespunc.entity.GroupContactDaoHelper;
import com.xh.arespunc.entity.RootContactDaoHelper;
import com.xh.arespunc.ui.manager.RoleManager;
import com.xh.common.db.BaseContact;
import com.xh.common.db.ChildGroupRelation;
import com.xh.common.db.GroupContact;
import com.xh.common.db.ItemViewContact;
import com.xh.common.db.RootContact;
import com.xh.common.util.NumberUtil;
import com.xh.common.util.ViewUtils;
import com.xh.common.widget.MenuDialog;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StudentContactPresenter extends XhBasePresenter<IStudentContactView> implements IStudentContactPresenter {
    /**
     * Created in the constructor with this presenter passed in, so the model holds a reference
     * back to it.
     */
    private IStudentContactModel contactModel;
    private RootContactDaoHelper rootContactDaoHelper = new RootContactDaoHelper();
    private GroupContactDaoHelper groupContactDaoHelper = new GroupContactDaoHelper();
    /**
     * Group type codes sent to the model; CUSTOM_GROUP_TYPE is also sent as the groupType extra
     * when opening the custom-group list.
     */
    private static final int STUDENT_GROUP_SPECIAL_TYPE = 5;
    private static final int STUDENT_GROUP_TYPE = 1;
    private static final int CUSTOM_GROUP_TYPE = 2;
    /**
     * Decides whether custom groups are requested from the model; when false, a single label item
     * is put at the top of the list instead.
     */
    private boolean showCustomGroup = true;

    public StudentContactPresenter(IStudentContactView mView) {
        super();
        this.mView = mView;
        this.contactModel = new StudentContactModel(this);
    }

    @Override
    public void getContactTreeList() {

        // With showCustomGroup true the model is asked for types {1, 2, 5}, otherwise for {1, 5},
        // which leaves custom groups out.
        int[] types = showCustomGroup
                ? new int[]{STUDENT_GROUP_TYPE, CUSTOM_GROUP_TYPE, STUDENT_GROUP_SPECIAL_TYPE}
                : new int[]{STUDENT_GROUP_TYPE, STUDENT_GROUP_SPECIAL_TYPE};
        contactModel.getContactTreeList(types);
    }

    /**
     * Requests all three types whatever showCustomGroup holds.
     */
    public void getContactTreeList2() {
        int[] types = new int[]{STUDENT_GROUP_TYPE, CUSTOM_GROUP_TYPE, STUDENT_GROUP_SPECIAL_TYPE};
        contactModel.getContactTreeList(types);
    }

    @Override
    public void onContactListBack(List<BaseContact> contactList) {

        // The view is checked inside the runnable rather than before posting, so the check
        // reflects the view's state when the work actually runs on the main thread.
        ViewUtils.runOnMain(() -> {
            if (mView == null) {
                return;
            }
            // The label item is added to the same list before the view receives it.
            addCustomGroupItem(contactList);
            mView.onContactListBack(contactList);
        });

    }

    private void addCustomGroupItem(List<BaseContact> contactList) {
        if (!showCustomGroup) {
            // Inserted at index 0, so every loaded item shifts down one position.
            ItemViewContact customGroupItem = new ItemViewContact();
            customGroupItem.setName("学生自建组");
            contactList.add(0, customGroupItem);
        }
    }

    @Override
    public void deleteGroupSuccess(String id) {
        if (mView == null) {
            return;
        }
        mView.deleteGroupSuccess(id);
    }

    @Override
    public void deleteGroupFailed(String message) {
        if (mView == null) {
            return;
        }
        mView.deleteGroupFailed(message);
    }

    @Override
    public void addCustomGroup(RootContact customRoot,
                               List<BaseContact> contactList,
                               List<BaseContact> groupList, int refreshGroupIndex) {
        if (mView == null) {
            return;
        }

        // By default groups go after the last item; a caller passing refreshGroupIndex puts them
        // back at that position instead.
        int currentGroupIndex = contactList.size();
        int groupIndex = refreshGroupIndex == -1 ? currentGroupIndex : refreshGroupIndex;

        int refreshGroupCount = groupList.size();
        BaseContact item;
        //在自建组数据为空时，新增数据补数据补一个自建组
        if (customRoot == null) {
            // The new root is appended, and both the insert position and the notified count grow
            // by one to cover it. Example: 10 items, 3 new groups and index -1 give groupIndex 11,
            // and the view is told 4 items were inserted from 11 - (4 - 3) = 10, i.e. the root
            // plus its groups.
            customRoot = rootContactDaoHelper.createRootContact("2");
            contactList.add(customRoot);
            refreshGroupCount++;
            groupIndex++;
        }
        // Only GroupContact items take the root's children-expand setting; other items in
        // groupList keep their own.
        for (int i = 0; i < groupList.size(); i++) {
            item = groupList.get(i);
            if (item instanceof GroupContact) {
                item.setExpand(customRoot.getChildrenExpand());
            }
        }
        // Inserted before notifying, so the adapter already sees the new items when the range is
        // reported.
        contactList.addAll(groupIndex, groupList);
        mView.notifyItemRangeInserted(groupIndex - (refreshGroupCount - groupList.size()), refreshGroupCount);
    }

    @Override
    public void addCustomGroup(RootContact customRoot,
                               List<BaseContact> contactList,
                               List<BaseContact> groupList) {
        addCustomGroup(customRoot, contactList, groupList, -1);
    }

    @Override
    public void onDeleteCustomGroup(String groupId, List<BaseContact> contactList) {

        if (mView == null) {
            return;
        }

        BaseContact item;
        // Stays 0 when no group with this id is found; nothing is then removed and a zero-length
        // removal at 0 is reported.
        int deleteItemIndex = 0;
        List<BaseContact> delItems = new ArrayList<>();
        for (int i = 0; i < contactList.size(); i++) {
            item = contactList.get(i);
            // Collects the group row and every ChildGroupRelation carrying its id; deleteItemIndex
            // keeps the group row's position.
            if (item instanceof GroupContact && item.getId().equals(groupId)) {
                delItems.add(item);
                deleteItemIndex = i;
            } else if (item instanceof ChildGroupRelation &&
                    ((ChildGroupRelation) item).getGroupId().equals(groupId)) {
                delItems.add(item);
            }
        }
        contactList.removeAll(delItems);
        // Reports one contiguous block starting at the group row, so this relies on the relation
        // rows directly following it. For a group at 7 with 3 relations, positions 7 to 10 are
        // reported removed.
        mView.notifyItemRangeRemoved(deleteItemIndex, delItems.size());

    }

    @Override
    public void refreshGroup(String groupId) {
        if (mView == null) {
            return;
        }
        // The index and the rebuilt group are read first, while the old group still sits in the
        // list.
        List contactList = mView.adapterList();
        int index = ContactListUtil.findGroupContactIndexById(groupId, contactList);
        List<BaseContact> newGroup = ContactListUtil.getRefreshedGroupContact(groupId, contactList, groupContactDaoHelper);
        // Goes through the view, which in the student fragment calls back into onDeleteCustomGroup
        // and removes the old rows from this same list.
        mView.deleteGroupSuccess(groupId);
        RootContact rootContact = mView.getCustomGroupContact();
        // Re-inserts the rebuilt rows at the old group's index, where its removed block began.
        addCustomGroup(rootContact, contactList, newGroup, index);
    }

    @Override
    public void handleExtras(Bundle extras) {
        // A null bundle leaves showCustomGroup at its current value.
        if (extras == null) {
            return;
        }
        showCustomGroup = extras.getBoolean("showCustomGroup");
        showCustomGroup = true;
    }

    @Override
    public void forwardCustomGroupListActivity(Activity activity, HashMap<String, String> keyValues) {

        if (mView == null) {
            return;
        }

        // Only the fragment whose adapter hash code matches the one carried in the event opens the
        // screen.
        if (NumberUtil.INSTANCE.toInt(keyValues.get("adapterHashCode")) != mView.getAdapterHashCode()) {
            return;
        }

        Intent intent = new Intent(activity, ContactCustomGroupListActivity.class);
        intent.putExtra("groupType", CUSTOM_GROUP_TYPE);
        intent.putExtra("groupTypeName", keyValues.get("groupTypeName"));
        activity.startActivity(intent);
    }

    @Override
    public List<MenuDialog.MenuInfo> initPopMenuItems() {

        List<MenuDialog.MenuInfo> items = new ArrayList<>();

        // Offered to every role; students get only this entry.
        MenuDialog.MenuInfo item = new MenuDialog.MenuInfo("更新通讯录", R.drawable.chat_add_list_icon, 4);
        items.add(item);
        //非学生角色才有下面菜单
        if (RoleManager.isStudent()) {
            return items;
        }
        item = new MenuDialog.MenuInfo("添加私友", R.drawable.chat_plus_add_icon, 1);
        items.add(item);
        item = new MenuDialog.MenuInfo("创建自建组", R.drawable.chat_plus_group_icon, 0);
        items.add(item);
        item = new MenuDialog.MenuInfo("创建群聊", R.drawable.chat_plus_chats_icon, 2);
        items.add(item);
        item = new MenuDialog.MenuInfo("创建群发", R.drawable.chat_plus_send_icon, 3);
        items.add(item);

        return items;
    }
}
