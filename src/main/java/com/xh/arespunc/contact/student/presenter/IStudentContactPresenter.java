/*
 * Declares the presenter contract for the student contact list: loading the contact tree and
 * receiving it, reacting to custom-group creation, deletion and refresh, reading start arguments,
 * opening the custom-group list screen and building the pop-up menu.
 */
package com.xh.arespunc.contact.student.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.xh.common.db.BaseContact;
import com.xh.common.db.RootContact;
import com.xh.common.widget.MenuDialog;

import java.util.HashMap;
import java.util.List;

public interface IStudentContactPresenter {
    void getContactTreeList();

    void onContactListBack(List<BaseContact> contactList);

    void deleteGroupSuccess(String id);

    void deleteGroupFailed(String message);

    /**
     * refreshGroupIndex is the list position where the groups are placed; the three-argument form
     * below passes -1 to mean the current end of the list.
     */
    void addCustomGroup(RootContact customRoot,
                        List<BaseContact> contactLlist,
                        List<BaseContact> groupList, int refreshGroupIndex);

    void addCustomGroup(RootContact customRoot,
                        List<BaseContact> contactLlist,
                        List<BaseContact> groupList);

    void onDeleteCustomGroup(String groupId, List<BaseContact> contactList);

    void refreshGroup(String groupId);

    void handleExtras(Bundle extras);

    void forwardCustomGroupListActivity(Activity activity, HashMap<String, String> keyValues);

    List<MenuDialog.MenuInfo> initPopMenuItems();

}
