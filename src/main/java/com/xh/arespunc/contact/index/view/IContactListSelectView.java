/*
 * Callbacks the contact selection screen exposes to its presenter: contacts to pre-select in
 * delete mode, relations for a new send group, progress, intent launching, and success of group
 * updates.
 */
package com.xh.arespunc.contact.index.view;

import android.content.Intent;

import com.xh.common.db.BaseContact;
import com.xh.common.db.ChildGroupRelation;
import com.xh.common.db.Session;

import java.util.List;

public interface IContactListSelectView {

    void chooseDeleteContact(List<BaseContact> list);

    void createSendGroup(List<ChildGroupRelation> childGroupRelations);

    void showProcess(String msg);

    void hideProcess();

    void startIntent(Intent intent);

    void updateGroupInfoSuccess(Session session);

    void updateCustomGroupSuccess(String msg);
}
