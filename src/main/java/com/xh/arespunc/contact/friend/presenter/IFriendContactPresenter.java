package com.xh.arespunc.contact.friend.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.xh.arespunc.bean.FriendRequestListResBean;
import com.xh.common.db.BaseContact;
import com.xh.common.db.ChildGroupRelation;
import com.xh.common.db.FriendsRequest;
import com.xh.common.db.RootContact;
import com.xh.common.widget.MenuDialog;

import java.util.HashMap;
import java.util.List;

public interface IFriendContactPresenter {

    void getContactTreeList();

    void onContactListBack(List<BaseContact> list);

    void getContactFriendList();


    /**
     * rootContact may be null, and a root is then created and put at the start of data.
     */
    void addCustomGroup(RootContact rootContact, List<BaseContact> list, List<BaseContact> data);

    /**
     * 增加新的好友请求
     */
    void refreshFriendsReq(boolean isPull);

    void refreshFriendsReqSuccess(FriendRequestListResBean friendRequestListResBean);

    void refreshFriendsReqFailed(String errorInfo);

    /**
     * 同意好友请求
     */
    void agreeFriendRequest(String userId, Activity context);

    /**
     * 拒绝好友请求
     */
    void refuseFriendRequest(String userId, Activity context);


    void onAgreeSuccess(FriendsRequest baseContact);

    void onAgreeFailed(String errorInfo);

    void onRefuseSuccess(String userId);

    void onRefuseFailed(String errorInfo);

    /**
     * Removes the pending request whose id matches and notifies the view of each removed position.
     */
    void removeByFriendId(String friendId, List children);

    void addFriendReq(FriendsRequest newFriendRequest, List children);

    /**
     * Skips requests already shown and inserts the rest just after the pending root.
     */
    void addFriendReqList(List<FriendsRequest> newFriendRequest, List children);

    void onContactFriendBack(List<ChildGroupRelation> list);

    void onDeleteFriendById(String userId);

    void deleteFriendFromServer(String friendId);

    void onDeleteFriendFailed(String errorInfo);

    /**
     * 将新建的组add到列表
     */
    void addCustomCroup(List children, int position);

    /**
     * 将新建的组add到列表
     */
    void addCustomCroup(List children);


    void onDeleteCustomGroupSuccess(String groupId);

    void onDeleteCustomGroupFailed(String errorInfo);

    /**
     * A null list is ignored. Each id is refreshed in turn.
     */
    void refreshGroup(List<String> groupIds);

    void refreshGroup(String groupId);

    /**
     * This only applies when the arguments carry "noStudent" set to true. It also turns off swipe
     * refresh.
     */
    void interceptStudentContactList(Bundle arguments, List<BaseContact> contacts);


    void onDestroy();


    //用于Fragment参数传递
    void handleExtras(Bundle arguments);

    /**
     * data must carry "adapterHashCode" matching the view's adapter, and may carry
     * "groupTypeName".
     */
    void forwardCustomGroupListActivity(Activity activity, HashMap<String, String> data);

    String getTag();

    List<MenuDialog.MenuInfo> initPopMenuItems();

}
