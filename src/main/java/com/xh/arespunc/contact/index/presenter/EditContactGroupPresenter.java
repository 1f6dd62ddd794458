/*
 * Drives a screen that edits a custom contact group. initGroupInfo and loadMemberContactList do
 * their loading on one background thread and post results to the view on the main thread, skipping
 * delivery when mView is null. updateCustomGroup compares the edited member list with the stored
 * member ids and sends a request holding the removed ids and newly joined members; deleteGroup
 * calls the model, whose overridden delete callbacks return into deleteGroupSuccess or
 * deleteGroupFailed. groupContact is state shared between calls: initGroupInfo sets it, and
 * initChooseIntent and updateCustomGroup read it, so those two need a group to have been found
 * first.
 */
package com.xh.arespunc.contact.index.presenter;

import android.app.Activity;
import android.content.Intent;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.xh.arespunc.R;
import com.xh.arespunc.app.ResponseApplication;
import com.xh.arespunc.bean.ChatGroupMemberBean;
import com.xh.arespunc.contact.index.model.EditCustomGroupModel;
import com.xh.arespunc.contact.index.model.IEditCustomGroupModel;
import com.xh.arespunc.contact.index.view.ContactListSelectActivity;
import com.xh.arespunc.contact.index.view.IEditContactGroupView;
import com.xh.arespunc.entity.ChildGroupRelationDaoHelper;
import com.xh.arespunc.entity.ContactDaoHelper;
import com.xh.arespunc.requestbean.UpdateCustomGroupReq;
import com.xh.common.db.ChildGroupRelation;
import com.xh.common.db.Contact;
import com.xh.common.db.GroupContact;
import com.xh.common.http.DataCallback;
import com.xh.common.util.ContextMessage;
import com.xh.common.util.ListUtils;
import com.xh.common.util.ViewUtils;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 编辑分组Presenter层
 */
public class EditContactGroupPresenter extends XhBasePresenter<IEditContactGroupView> implements IEditContactGroupPresenter {
    /**
     * Written on the executor thread by initGroupInfo; it stays null until then, or if no group
     * matched the id, and is dereferenced without a check later.
     */
    GroupContact groupContact;
    ContactDaoHelper contactDaoHelper = new ContactDaoHelper();
    ChildGroupRelationDaoHelper childGroupRelationDaoHelper = new ChildGroupRelationDaoHelper();
    /**
     * A single worker thread, so tasks from initGroupInfo and loadMemberContactList run one at a
     * time in submission order.
     */
    ExecutorService executorService = Executors.newSingleThreadExecutor();
    /**
     * The same instance is appended to the list with user id -3 and returned by
     * getMemberAddActionBean, so the view can match that entry by reference.
     */
    ChatGroupMemberBean addMemberBean = new ChatGroupMemberBean();
    /**
     * UI calls go through this reference, while the main-thread callbacks test the base class's
     * mView to decide whether to deliver.
     */
    IEditContactGroupView contactGroupView;
    IEditCustomGroupModel customGroupModel;

    public EditContactGroupPresenter(IEditContactGroupView contactGroupView) {
        this.contactGroupView = contactGroupView;
        // Anonymous subclass whose delete callbacks first run the base behaviour, then forward to
        // this presenter, which hides the progress indicator.
        customGroupModel = new EditCustomGroupModel() {
            @Override
            public void deleteStudentGroupSuccess(String childGroupId) {
                super.deleteStudentGroupSuccess(childGroupId);
                EditContactGroupPresenter.this.deleteGroupSuccess(childGroupId);
            }

            @Override
            public void deleteStudentGroupFailed(String failedRetMsg) {
                super.deleteStudentGroupFailed(failedRetMsg);
                EditContactGroupPresenter.this.deleteGroupFailed(failedRetMsg);
            }
        };
    }

    @Override
    public void initGroupInfo(Intent intent) {
        contactGroupView.showProcess("");
        executorService.execute(() -> {
            String groupId = intent.getStringExtra("groupId");
            List<ChatGroupMemberBean> beans = createMemberList(groupId);
            groupContact = getGroupContact(groupId);
            // No group for the id: progress is hidden and the view receives no list, leaving
            // groupContact null.
            if (groupContact == null) {
                ViewUtils.runOnMain(() -> {
                    if (mView != null) {
                        contactGroupView.hideProcess();
                    }
                });
                return;
            }
            String className = groupContact.getName();
            initActionTypeItemBeans(beans, className);
        });
    }

    /**
     * Copies the members, then appends four marker entries with user ids -3, -5, -4 and -1 in that
     * order, the last carrying the class name; two members give six entries, the final four being
     * markers.
     */
    private void initActionTypeItemBeans(List<ChatGroupMemberBean> mdata, String className) {
        List<ChatGroupMemberBean> afterData = new ArrayList<>();
        afterData.addAll(mdata);
        addMemberBean.setUserId(-3);
        afterData.add(addMemberBean);
        ChatGroupMemberBean lastBean = new ChatGroupMemberBean();
        lastBean.setUserId(-5);
        afterData.add(lastBean);
        ChatGroupMemberBean lastBean2 = new ChatGroupMemberBean();
        lastBean2.setUserId(-4);
        afterData.add(lastBean2);
        ChatGroupMemberBean lastBean3 = new ChatGroupMemberBean();
        lastBean3.setName(className);
        //用负值代表查看班级
        lastBean3.setUserId(-1);
        afterData.add(lastBean3);

        ViewUtils.runOnMain(() -> {
            if (mView == null) {
                return;
            }
            contactGroupView.hideProcess();
            contactGroupView.setAdapterData(afterData);
        });
    }

    @Override
    @NonNull
    public Intent initChooseIntent(Activity activity, ArrayList<String> contactIds) {
        Intent intent = new Intent(activity, ContactListSelectActivity.class);
        intent.putExtra("menuType", 0);
        // Group type "1" or "2" maps to 1; any other value, including null, maps to 2.
        String groupType = groupContact.getType();
        int type;
        if ("1".equals(groupType) ||
                "2".equals(groupType)) {
            type = 1;
        } else {
            type = 2;
        }
        intent.putExtra("groupId", groupContact.getId());
        intent.putExtra("contactIds", contactIds);
        intent.putExtra("groupChatType", type);
        return intent;
    }

    @Override
    public List<ChatGroupMemberBean> createMemberList(String groupId) {
        // Builds one bean per stored relation; a relation without a contact gives a bean with
        // unset fields.
        List<ChildGroupRelation> beanList = customGroupModel.getContactByGroupId(groupId);
        List<ChatGroupMemberBean> memberBeans = new ArrayList<>();
        for (int i = 0; i < beanList.size(); i++) {
            ChildGroupRelation child = beanList.get(i);
            memberBeans.add(createChatGroupMemberBean(child));
        }
        return memberBeans;
    }

    @Override
    public GroupContact getGroupContact(String groupId) {
        if (customGroupModel != null) {
            return customGroupModel.getGroupContactById(groupId);
        }
        return null;
    }

    @Override
    public void updateCustomGroup(String updateType, String groupName, List<ChatGroupMemberBean> contactList) {
        // A null or empty name shows a toast and sends no request.
        if (TextUtils.isEmpty(groupName)) {
            contactGroupView.showToast(R.string.group_no_name);
            return;
        }
        //更新分组id
        String groupId = groupContact.getId();
        if (TextUtils.isEmpty(updateType)) {
            updateType = "updateAdd";
        }
        //自定义分组修改
        contactGroupView.showProcess("");
        UpdateCustomGroupReq req = getUpdateCustomGroupReq(groupId, groupName, contactList);
        // The stored group type must parse as an integer, or parseInt throws before the request is
        // sent; both callbacks end by hiding progress.
        customGroupModel.updateCustomGroup(groupId, Integer.parseInt(groupContact.getType()), req, new DataCallback<String>() {
            @Override
            public void onSuccess(String data) {
                updateCustomGroupSuccess(data);
            }

            @Override
            public void onError(int code, String msg) {
                updateCustomGroupFailed(msg);
            }
        });
    }

    @Override
    public void deleteGroup(String groupId) {
        contactGroupView.showProcess("");
        customGroupModel.deleteStudentGroup(groupId);
    }

    @Override
    public void updateCustomGroupSuccess(String json) {
        contactGroupView.updateGroupSuccess();
        contactGroupView.hideProcess();
        ContextMessage.sendMsg("contactGroupReresh", json);
    }

    @Override
    public void updateCustomGroupFailed(String msg) {
        contactGroupView.showToast(msg);
        contactGroupView.hideProcess();
    }

    @Override
    public void deleteGroupSuccess(String json) {
        contactGroupView.hideProcess();
        // Broadcasts this action through the application context after a successful delete.
        Intent intent = new Intent("com.xh.arespunc.updateprovider");
        ResponseApplication.getResApp().sendBroadcast(intent);
    }

    @Override
    public void deleteGroupFailed(String msg) {
        contactGroupView.hideProcess();
        contactGroupView.showToast(msg);
    }

    @Override
    public ChatGroupMemberBean getMemberAddActionBean() {
        return addMemberBean;
    }

    @NonNull
    private UpdateCustomGroupReq getUpdateCustomGroupReq(String groupId, String groupName, List<ChatGroupMemberBean> contactList) {
        List<Integer> willUserIds = new ArrayList<>();//本次所有联系人id
        for (int i = 0; i < contactList.size(); i++) {
            ChatGroupMemberBean memberBean = contactList.get(i);
            willUserIds.add(memberBean.getUserId());
        }
        List<Integer> oldUserIds = customGroupModel.getContactIntListByGroupId(groupId);//组原来所有联系人id
        // Collections.copy needs a destination at least as long as the source, so the list is
        // pre-filled with one null slot per stored id.
        List<Integer> removedIds = new ArrayList<>(Arrays.asList(new Integer[oldUserIds.size()]));
        Collections.copy(removedIds, oldUserIds);
        // removeAll drops every occurrence, so duplicate ids are all removed together.
        removedIds.removeAll(willUserIds);//删除的id
        willUserIds.removeAll(oldUserIds);//增加的id

        UpdateCustomGroupReq req = new UpdateCustomGroupReq();
        req.setName(groupName);
        List<UpdateCustomGroupReq.JoinedMembersBean> joinedMembers = new ArrayList<>();
        for (int i = 0; i < contactList.size(); i++) {
            ChatGroupMemberBean bean = contactList.get(i);
            // Only members whose id is new to the group are sent, keeping the list order of
            // contactList.
            if (willUserIds.contains(bean.getUserId())) {
                UpdateCustomGroupReq.JoinedMembersBean membersBean = new UpdateCustomGroupReq.JoinedMembersBean();
                membersBean.setName(bean.getName());
                membersBean.setUserId(bean.getUserId());
                // A class id of null or 0 is left unset on the joined member.
                if (bean.getClassId() != null && bean.getClassId() != 0) {
                    membersBean.setClassId(bean.getClassId());
                }
                joinedMembers.add(membersBean);
            }
        }
        req.setRemovedMembers(removedIds);
        req.setJoinedMembers(joinedMembers);
        return req;
    }

    private ChatGroupMemberBean createChatGroupMemberBean(ChildGroupRelation child) {
        Contact contact = child.getContact();
        ChatGroupMemberBean memberBean = new ChatGroupMemberBean();
        // A relation with no contact yields an empty bean rather than being skipped.
        if (contact != null) {
            memberBean.setUserId(Integer.valueOf(contact.getId()));
            memberBean.setName(contact.getName());
            memberBean.setClassId(child.getClassId());
        }
        return memberBean;
    }

    @Override
    public void loadMemberContactList(Intent intent, List<ChatGroupMemberBean> mdata) {
        contactGroupView.showProcess("");
        executorService.execute(() -> {
            String updateType = intent.getStringExtra("updateType");
            List<String> contacts = (List<String>) intent.getSerializableExtra("contacts");
            List<ChatGroupMemberBean> newMdata = null;
            // The updateType extra must be present, since a switch on a null String throws
            // NullPointerException; any other value leaves mdata unchanged.
            switch (updateType) {
                case "updateAdd":
                    List<String> childGIds = (List<String>) intent.getSerializableExtra("select_child_group_relation");
                    // Null relation ids are removed before the database lookup.
                    ListUtils.removeNull(childGIds);

                    List<ChildGroupRelation> relationList = childGroupRelationDaoHelper.getContactRelationListTimes(childGIds);
                    List<Contact> contactList = contactDaoHelper.getContactListTimes(contacts);
                    newMdata = createMemberList(contactList, relationList);
                    mdata.clear();
                    mdata.addAll(newMdata);
                    break;
                case "updateDelete":
                    newMdata = new ArrayList<>();
                    for (int i = 0; mdata != null && i < mdata.size(); i++) {
                        ChatGroupMemberBean memberBean = mdata.get(i);
                        String id = String.valueOf(memberBean.getUserId());
                        // Keeps members whose id string appears in the returned contact ids: ids
                        // 5, 6, 7 with contacts ["5","7"] keep 5 and 7.
                        if (contacts.contains(id)) {
                            newMdata.add(memberBean);
                        }
                    }
                    mdata.clear();
                    mdata.addAll(newMdata);
                    break;

            }
            final List<ChatGroupMemberBean> finalBeans = mdata;
            ViewUtils.runOnMain(() -> {
                if (mView == null) {
                    return;
                }
                contactGroupView.hideProcess();
                contactGroupView.onChatGroupMemberListBack(finalBeans);
            });
        });
    }

    /**
     * Pairs contact i with relation i, setting the contact onto that relation object; with three
     * contacts and two relations, the third gets a new empty relation, and relations beyond the
     * contact count are ignored.
     */
    public List<ChatGroupMemberBean> createMemberList(List<Contact> contactList, List<ChildGroupRelation> childList) {

        List<ChatGroupMemberBean> beans = new ArrayList<>();
        for (int i = 0; i < contactList.size(); i++) {
            ChildGroupRelation child = null;
            if (childList.size() > i) {
                child = childList.get(i);
            } else {
                child = new ChildGroupRelation();
            }
            child.setContact(contactList.get(i));
            beans.add(createChatGroupMemberBean(child));
        }
        return beans;
    }
}
