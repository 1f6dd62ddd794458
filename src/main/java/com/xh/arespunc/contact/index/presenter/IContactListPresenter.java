/*
 * Operations the contact list screen needs from its presenter: turning selections into contacts,
 * removing duplicate selections, checking for empty ones, and reading a current item index from
 * extras. It also creates groups and adds friends, and each of these has paired success and failed
 * callbacks. hideProcess and showToast report back to the screen.
 */
package com.xh.arespunc.contact.index.presenter;

import android.os.Bundle;

import com.xh.common.db.BaseContact;
import com.xh.common.db.ChildGroupRelation;
import com.xh.common.db.Contact;

import java.util.List;

public interface IContactListPresenter {

    List<Contact> getContactList(List<BaseContact> selectContactRelationList);

    void createGroup(String abbr, String groupImg, String description, String name, String type,
                     List<BaseContact> selectUsers);

    void onCreateGroupSuccess(String message);

    void onCreateGroupFailed(String message);

    void addFriends(List<String> userList);

    void onAddFriendsSuccess();

    void onAddFriendsFailed(String msg);

    int getCurrentItemIndexFromIntent(Bundle bundle);

    List<ChildGroupRelation> distinctSelectList(List<ChildGroupRelation> selectList);

    boolean checkContactListEmpty(List<ChildGroupRelation> selectedContactRelationList);

    void hideProcess();

    void showToast(String str);
}
