/*
 * Operations behind contact selection: collecting the selected ids for a session or a group, and
 * loading child relations for given users. It also turns selections into contacts and confirms the
 * final selection with the screen's extras and context.
 */
package com.xh.arespunc.contact.index.presenter;

import android.content.Context;
import android.os.Bundle;

import com.xh.common.db.BaseContact;
import com.xh.common.db.ChildGroupRelation;
import com.xh.common.db.Contact;

import java.util.ArrayList;
import java.util.List;

public interface IContactListSelectPresenter {

    ArrayList<String> getSelectIdListBySessionId(String sessionId);

    ArrayList<String> getSelectIdListByGroupId(String groupId);

    void getChildContactRelationList(List<String> userList);

    List<Contact> getContactList(List<BaseContact> selectContactRelationList);

    void onConfirmSelectContact(Bundle bundle, Context context, List<ChildGroupRelation> selectChildGroupRelationList);
}
