/*
 * Receives a loaded contact list and reports whether the view is already destroyed.
 */
package com.xh.arespunc.contact.index.view;

import com.xh.common.db.BaseContact;

import java.util.List;

public interface IContactListView {

    void onContactListBack(List<BaseContact> baseContacts);

    boolean destroyed();
}
