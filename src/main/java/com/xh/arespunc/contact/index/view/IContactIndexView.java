/*
 * Contract of the contact index screen. ContactListSelectActivity uses it to reach the
 * IContactIndexCall that chooses or unchooses contacts, to open the selection menu, to set the
 * menu type and to register its change listener. It also covers progress, toasts, results of
 * adding friends and creating groups, and launching intents.
 */
package com.xh.arespunc.contact.index.view;

import android.content.Intent;

import com.xh.arespunc.contact.interfaces.IContactIndexCall;
import com.xh.arespunc.contact.interfaces.IContactListChangeListener;
import com.xh.common.db.BaseContact;

import java.util.List;

public interface IContactIndexView {
    IContactIndexCall getContactIndexCall();

    void toggleMenu(boolean switchMenu);

    void cancelPlusMenu();

    void setSearchBarEnable(boolean change);

    void setSwitchTabEnable(boolean change);

    void showToast(String s);

    void showToast(int resId);

    void showProcess(String msg);

    void hideProcess();

    void onAddFriendsFailed(String msg);

    void onAddFriendsSuccess();

    void onCreateCroupSuccess(List<BaseContact> contacts);

    void startIntent(Intent intent);

    void dismissCreateGroupDialog();

    /**
     * The listener is the path by which readiness, adapter changes, confirm and cancel reach the
     * hosting activity.
     */
    void setContactListChangeListener(IContactListChangeListener contactListChangeListener);

    void setCurrentMenuType(int menuType);
}
