/*
 * Runs the contact picker and applies the confirmed selection. It builds preselected contact-id
 * lists from a chat session through EditChatGroupModel, or from a group through ContactListModel.
 * It also wraps contacts looked up by user id in unselected ChildGroupRelation rows on a
 * background thread. On confirmation, the Bundle's "menuType" decides what happens. Types 2 and 3
 * add or remove chat-group members, or pass the selection to createSendGroup, depending on
 * "updateType". Type 0 opens ChatEditGroupActivity with the selected id lists. Background work
 * runs on one single-thread executor, and results go back to the main thread after checking that a
 * view is still attached.
 */
package com.xh.arespunc.contact.index.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.xh.arespunc.chat.model.EditChatGroupModel;
import com.xh.arespunc.chat.view.ChatEditGroupActivity;
import com.xh.arespunc.contact.index.model.ContactListModel;
import com.xh.arespunc.contact.index.model.EditCustomGroupModel;
import com.xh.arespunc.contact.index.model.IContactListModel;
import com.xh.arespunc.contact.index.model.IEditCustomGroupModel;
import com.xh.arespunc.contact.index.view.IContactListSelectView;
import com.xh.arespunc.entity.ContactDaoHelper;
import com.xh.common.db.BaseContact;
import com.xh.common.db.ChildGroupRelation;
import com.xh.common.db.Contact;
import com.xh.common.db.Session;
import com.xh.common.db.SessionContactRelation;
import com.xh.common.http.DataCallback;
import com.xh.common.util.ToastUtil;
import com.xh.common.util.ViewUtils;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ContactListSelectPresenter extends XhBasePresenter<IContactListSelectView>
        implements IContactListSelectPresenter {
    private EditChatGroupModel editChatGroupModel;
    private IContactListModel contactListModel;
    private IEditCustomGroupModel customGroupModel;
    private ContactDaoHelper contactDaoHelper = new ContactDaoHelper();
    private ExecutorService executorService = Executors.newSingleThreadExecutor();

    public ContactListSelectPresenter(IContactListSelectView mView) {
        this.mView = mView;
        editChatGroupModel = new EditChatGroupModel();
        this.contactListModel = new ContactListModel();
        this.customGroupModel = new EditCustomGroupModel();
    }

    @Override
    public ArrayList<String> getSelectIdListBySessionId(String sessionId) {
        // The session must exist. Contact ids come out in the order the session's relations are
        // stored.
        Session session = editChatGroupModel.getSession(sessionId);
        List<SessionContactRelation> list = session.getSessionContactRelations();
        ArrayList<String> contactIdList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            contactIdList.add(list.get(i).getContactId());
        }
        return contactIdList;
    }

    @Override
    public ArrayList<String> getSelectIdListByGroupId(String groupId) {
        // Ids keep the order the model returns the group's relations in.
        List<ChildGroupRelation> list = this.contactListModel.getContactByGroupId(groupId);
        ArrayList<String> contactIdList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            contactIdList.add(list.get(i).getContactId());
        }
        return contactIdList;
    }

    @Override
    public void getChildContactRelationList(List<String> userList) {
        if(mView == null) return;
        this.mView.showProcess("");
        // The DAO lookup runs on the executor, so the database is not read on the main thread.
        executorService.execute(()->{
            List<Contact> list = contactDaoHelper.getContactListTimes(userList);
            List<BaseContact> contactRelationList = new ArrayList<>();
            for(int i = 0 ; i < list.size(); i++){
                ChildGroupRelation childG = this.createChildGroupRelation(list.get(i));
                // Every wrapper starts unselected, so the user picks the contacts to delete from
                // scratch.
                childG.setOnSelected(false);
                contactRelationList.add(childG);
            }
            ViewUtils.runOnMain(()->{
                if(mView == null) return;
                mView.hideProcess();
                mView.chooseDeleteContact(contactRelationList);
            });
        });
    }

    private ChildGroupRelation createChildGroupRelation(Contact contact) {
        final ChildGroupRelation tmp = new ChildGroupRelation();
        // The group id is set to an empty string because the wrapper does not belong to any group.
        tmp.setGroupId("");
        //用户信息
        tmp.setContact(contact);
        tmp.setContactId(contact.getId());
        return tmp;
    }

    @Override
    public List<Contact> getContactList(List<BaseContact> selectContactRelationList) {
        List<Contact> contactList = new ArrayList<>();
        for(int i = 0; i<selectContactRelationList.size(); i++){
            // Every entry must be a ChildGroupRelation, or the cast throws ClassCastException.
            ChildGroupRelation t = (ChildGroupRelation) selectContactRelationList.get(i);
            contactList.add(t.getContact());
        }
        return contactList;
    }

    @Override
    public void onConfirmSelectContact(Bundle bundle, Context context, List<ChildGroupRelation> selectChildGroupRelationList) {
        updateGroupInfo(bundle, context, selectChildGroupRelationList);
    }

    private void updateGroupInfo(Bundle bundle, Context context,
                                 List<ChildGroupRelation> selectChildGroupRelationList) {
        if(mView == null) return;
        // A missing "menuType" defaults to -1, which reaches the default branch and does nothing.
        int menuType = bundle.getInt("menuType", -1);
        String type = bundle.getString("updateType");
        switch (menuType) {
            case 2:
            case 3:
                // The add and delete branches share this callback. Success and error both hide
                // progress, and an error also shows msg as a toast after the base handling.
                DataCallback<Session> callback = new DataCallback<Session>() {
                    @Override
                    public void onSuccess(Session session) {
                        if (mView == null) return;
                        mView.hideProcess();
                        //最新的会话信息
                        mView.updateGroupInfoSuccess(session);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        if (mView == null) return;
                        mView.hideProcess();
                        ToastUtil.showToastMessage(msg);
                    }
                };

                // Progress is shown before updateType is checked, so an updateType that matches no
                // branch leaves progress showing with no callback to
                // hide it.
                mView.showProcess("");
                // getString returns null when "sessionId" is absent, and that null is passed to
                // the model as is.
                String sessionId = bundle.getString("sessionId");
                if ("updateAdd".equals(type)) {
                    List<Integer> contacts = new ArrayList<>();
                    for (int i = 0; i < selectChildGroupRelationList.size(); i++) {
                        // Integer.valueOf throws NumberFormatException for a non-numeric contact
                        // id, on the calling thread, after progress is already showing.
                        contacts.add(Integer.valueOf(selectChildGroupRelationList.get(i).getContactId()));
                    }
                    // Ids to add go in the second argument. The remove and third lists are left
                    // null.
                    editChatGroupModel.updateChatGroup(sessionId, contacts, null, null, callback);
                } else if ("updateDelete".equals(type)) {
                    List<Integer> contacts = new ArrayList<>();
                    for (int i = 0; i < selectChildGroupRelationList.size(); i++) {
                        contacts.add(Integer.valueOf(selectChildGroupRelationList.get(i).getContactId()));
                    }
                    // Ids to remove go in the third argument, with the add list null.
                    editChatGroupModel.updateChatGroup(sessionId, null,
                            contacts, null, callback);
                }else if ( "CreateGroupSend".equals(type)) {
                    //新建群发模式 ，建群组成员列表
                    if(mView != null) {
                        // The raw selection goes to the view with no model call and no callback.
                        mView.createSendGroup(selectChildGroupRelationList);
                    }
                }
                break;
            case 0:
                // This is the only path that uses createIntent, so the Intent here is never null.
                Intent intent = createIntent(bundle, context, selectChildGroupRelationList);
                mView.startIntent(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Only index 0 of the id array, the contact ids, is sent. The ids are built off the main
     * thread and the Intent is started back on the main thread.
     */
    public void createSerializableContactList(Intent intent, List<ChildGroupRelation> selectChildGroupRelationList) {
        if(mView == null) return;
        mView.showProcess("");
        executorService.execute(()->{
            intent.putExtra("contacts", (Serializable) (getContactIdList(selectChildGroupRelationList)[0]));
            ViewUtils.runOnMain(()->{
                if(mView == null) return;
                mView.hideProcess();
                mView.startIntent(intent);
            });
        });
    }

    /**
     * Returns two parallel lists in selection order. Index 0 holds contact ids and index 1 holds
     * group-contact ids.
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

    private Intent createIntent(Bundle bundle, Context context,
                                List<ChildGroupRelation> selectChildGroupRelationList) {
        // Stays null for any menuType other than 0, 2 or 3.
        Intent intent = null;
        int menuType = bundle.getInt("menuType", -1);
        List<String>[] contactIdList = getContactIdList(selectChildGroupRelationList);
        switch (menuType) {
            case 0:
                intent = new Intent(context, ChatEditGroupActivity.class);
                intent.putExtra("contacts", (Serializable) contactIdList[0]);
                intent.putExtra("select_child_group_relation", (Serializable) contactIdList[1]);
                // The Bundle's extras are added after the id lists, so a "contacts" key in the
                // Bundle replaces the computed list.
                intent.putExtras(bundle);
                break;
            case 2:
            case 3:
                intent = new Intent(context, ChatEditGroupActivity.class);
                // Here the Bundle's extras go in first, so the computed "contacts" list replaces
                // any Bundle value with that key, and no group-contact ids are sent.
                intent.putExtras(bundle);
                intent.putExtra("contacts", (Serializable) contactIdList[0]);
                break;
            default:
                break;
        }
        return intent;
    }
}
