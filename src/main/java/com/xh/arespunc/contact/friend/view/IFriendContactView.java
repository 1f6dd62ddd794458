/*
 * Sets out the callbacks that FriendContactPresenter uses to push friend-list results, request
 * outcomes and row-level adapter notifications to its view. It also exposes the live row list and
 * the arguments bundle so the presenter can edit and read them directly.
 */
package com.xh.arespunc.contact.friend.view;

import android.os.Bundle;

import com.xh.arespunc.contact.index.view.IContactListView;
import com.xh.common.db.BaseContact;
import com.xh.common.db.ChildGroupRelation;
import com.xh.common.db.RootContact;

import java.util.List;

public interface IFriendContactView extends IContactListView {

    void onContactFriendBack(List<ChildGroupRelation> baseContactList);

    void refreshFriendsReqSuccess();

    void refreshFriendsReqFailed(String msg);

    void onDeleteCustomGroupFailed(String msg);

    void notifyItemRangeInserted(int position, int itemCount);

    void notifyItemChange(int changeId);

    void notifyItemRangeRemoved(int position, int itemCount);


    void notifyAddPosition(int position);

    void expandFriendList(RootContact rootContact, boolean isOpen);

    List getFriendList();

    void showProcess(String process);

    void hideProcess();

    void onAgreeFriendSuccess(String msg);

    void onAgreeFriendFailed(String msg);

    void onRefuseFriendSuccess(String targetId);

    void onRefuseFailed(String msg);

    void notifyDataRemove(int removeId);

    void notifyAdapterRange(int position, int count);

    void showMsg(String msg);

    void setSwipeRefreshEnable(boolean isEnable);

    void deleteFriendFailed(String msg);

    /**
     * Clears the rows and puts back the root rows; the implementation in this document sends no
     * adapter notification.
     */
    void initFriendRoots();

    void hideSwipeRefresh();

    void onMyselfContactBack(ChildGroupRelation relation);

    /**
     * Returns the adapter's own list, not a copy, so edits made through it change the rows that
     * are displayed.
     */
    List<BaseContact> adapterList();

    Bundle getBundle();

    int getAdapterHashCode();
    
}
