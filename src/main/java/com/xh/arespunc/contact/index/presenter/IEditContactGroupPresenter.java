/*
 * Declares the operations a contact-group editing presenter offers: loading the group and its
 * members, building the member-picker Intent, reloading members from a picker result, updating or
 * deleting the group, and the success and failure callbacks those requests end in.
 */
package com.xh.arespunc.contact.index.presenter;

import android.app.Activity;
import android.content.Intent;
import androidx.annotation.NonNull;

import com.xh.arespunc.bean.ChatGroupMemberBean;
import com.xh.common.db.GroupContact;

import java.util.ArrayList;
import java.util.List;

public interface IEditContactGroupPresenter {
    void initGroupInfo(Intent intent);

    /**
     * Always returns an Intent; callers need not check for null.
     */
    @NonNull
    Intent initChooseIntent(Activity activity, ArrayList<String> contactIds);

    List<ChatGroupMemberBean> createMemberList(String groupId);

    GroupContact getGroupContact(String groupId);

    void updateCustomGroup(String updateType, String groupName, List<ChatGroupMemberBean> contactList);

    void deleteGroup(String groupId);

    void updateCustomGroupSuccess(String json);

    void updateCustomGroupFailed(String msg);

    void deleteGroupSuccess(String json);

    void deleteGroupFailed(String msg);

    ChatGroupMemberBean getMemberAddActionBean();

    /**
     * Takes the list the view currently shows and refreshes it from the picker's result Intent.
     */
    void loadMemberContactList(Intent intent, List<ChatGroupMemberBean> mdata);
}
