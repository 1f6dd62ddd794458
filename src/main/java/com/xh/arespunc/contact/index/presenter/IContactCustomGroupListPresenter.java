/*
 * Actions the custom-group list screen calls: handing over intent extras and contact lists,
 * refreshing or deleting a group, and showing progress or messages.
 */
package com.xh.arespunc.contact.index.presenter;

import android.os.Bundle;

import com.xh.common.db.BaseContact;

import java.util.List;

public interface IContactCustomGroupListPresenter {

    void handleExtras(Bundle bundle);

    void onContactListBack(List<BaseContact> contacts);

    void refreshGroup(String groupId);

    void deleteGroupSuccess(String groupId, List<BaseContact> list);

    void deleteGroup(String groupId);

    void hideProcessDialog();

    void showMsg(String message);
}
