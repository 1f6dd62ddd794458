/*
 * Declares the section presenter's calls: loading the contact tree for an array of group types,
 * receiving the loaded list, building the popup menu, and group deletion callbacks.
 */
package com.xh.arespunc.contact.section.presenter;

import com.xh.common.db.BaseContact;
import com.xh.common.widget.MenuDialog;

import java.util.List;

public interface ISectionContactPresenter {

    void getContactTreeList(int[] type);
    void getContactTreeListStuNofriends(int[] type);

    void onContactListBack(List<BaseContact> baseContactList);

    List<MenuDialog.MenuInfo> initPopMenuItems();

    void deleteGroup(String id);

    void deleteGroupSuccess();

    void deleteGroupFailed(String msg);
}
