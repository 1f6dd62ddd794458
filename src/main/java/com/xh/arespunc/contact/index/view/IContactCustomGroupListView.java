/*
 * View contract for a custom-group contact list: progress and toast feedback, a title, insert and
 * remove notices for ranges of its adapter list, and delivery of loaded contacts.
 */
package com.xh.arespunc.contact.index.view;

import com.xh.common.db.BaseContact;

import java.util.List;

public interface IContactCustomGroupListView {

    void hideProcess();

    void showProcess(String msg);

    void hideProcessView();

    void showToastMsg(String msg);

    void setTitle(String title);

    void notifyItemRangeInserted(int range, int num);

    void notifyItemRangeRemoved(int range, int num);

    List adapterList();

    void onContactListBack(List<BaseContact> baseContacts);
}
