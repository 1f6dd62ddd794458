/*
 * Friend-contact model built on the contact list model: it fetches pending friend requests,
 * accepts or refuses them and deletes friends through network requests, then reports each outcome
 * to the presenter given at construction. Pending requests are always handed out as read from the
 * local database after the server fetch. Deleting a friend also updates the local contact store.
 * Group-deletion results from the parent class are forwarded to the presenter after the parent has
 * handled them, and onDestroy releases callbacks kept under TAG.
 */
package com.xh.arespunc.contact.friend.model;

import android.app.Activity;

import com.xh.arespunc.bean.DeleteFriendBean;
import com.xh.arespunc.bean.FriendRequestListResBean;
import com.xh.arespunc.bean.RefuseFriendReqResBean;
import com.xh.arespunc.contact.friend.presenter.IFriendContactPresenter;
import com.xh.arespunc.contact.index.model.ContactListModel;
import com.xh.arespunc.contact.index.model.FriendsRequestModel;
import com.xh.arespunc.entity.ContactDaoHelper;
import com.xh.arespunc.entity.FriendsRequestDaoHelper;
import com.xh.arespunc.main.view.MainActivity;
import com.xh.arespunc.requestbean.RequestBean;
import com.xh.arespunc.ui.global.AppExecutors;
import com.xh.common.db.BaseContact;
import com.xh.common.db.FriendsRequest;
import com.xh.common.http.AbstractResHttpCallBack;
import com.xh.common.http.DataCallback;
import com.xh.common.http.NetworkReqCompact;
import com.xh.common.http.RequestUrl;
import com.xh.networkclient.HttpRequest;
import com.xh.xhcore.common.http.XHRequestCallBack;
import com.xh.xhcore.common.http.strategy.LogUtils;

import java.util.List;

public class FriendContactModel extends ContactListModel implements IFriendContactModel{


    /**
     * 朋友联系人model类
     */

    public static String TAG = "FriendContactModel";
    /**
     * Local contact store, used here only to drop a friendship once the server has confirmed the
     * deletion.
     */
    ContactDaoHelper contactDaoHelper = new ContactDaoHelper();
    FriendsRequestDaoHelper friendsRequestDaoHelper = new FriendsRequestDaoHelper();
    /**
     * Receives every success and failure outcome of this model; it is assigned once in the
     * constructor and called without null checks, so it must be non-null.
     */
    IFriendContactPresenter friendContactPresenter;
    FriendsRequestModel friendsRequestModel = new FriendsRequestModel();

    public FriendContactModel(IFriendContactPresenter friendContactPresenter) {
        this.friendContactPresenter = friendContactPresenter;
    }

    @Override
    public void onContactListBack(List<BaseContact> contactListAll) {
        super.onContactListBack(contactListAll);
    }

    @Override
    public void getFriendsRequestList(long lastId, DataCallback<List<FriendsRequest>> dataCallback) {
        // The server fetch only triggers the refresh: dataCallback receives the list read back
        // from the local database, not the server result, and on error dataCallback is never
        // called while the presenter is told instead.
        friendsRequestModel.getFriendsRequest(new DataCallback<FriendRequestListResBean>() {
            @Override
            public void onSuccess(FriendRequestListResBean result) {
                // 从数据库读取状态为0的未删除请求，再回到主线程回调
                AppExecutors.ExecutorDB.execute(() -> {
                    List<FriendsRequest> list = friendsRequestDaoHelper.getNotDeletedRequestListByStatus(0);
                    // The database read runs off the main thread, so the result is posted back to
                    // the main thread before it reaches the caller.
                    AppExecutors.mMainThread.execute(() -> dataCallback.onSuccess(list));
                });
            }

            @Override
            public void onError(int code, String msg) {
                // Parent error handling runs first, then the presenter receives the failure
                // message.
                super.onError(code, msg);
                friendContactPresenter.refreshFriendsReqFailed(msg);
            }
        });
    }

    /**
     * 同意添加好友请求
     */
    @Override
    public void agreeFriendRequest(String requestId, Activity activity) {
        // Accepting only passes the returned request to the presenter; unlike refusal, it does not
        // refresh the unread count and does not touch the local store.
        NetworkReqCompact.INSTANCE.requestWithObject("SA107011",
                HttpRequest.RequestMethod.PUT,
                RequestUrl.agreenFriendRequest(requestId),
                new RequestBean(),
                new XHRequestCallBack.HttpCallBack<FriendsRequest>() {
                    @Override
                    public void success(FriendsRequest resBean) {
                        friendContactPresenter.onAgreeSuccess(resBean);
                        LogUtils.d("agreeFriendRequest suc", resBean.getId() + "," + resBean.getSourceName() + "," + resBean.getTargetName());
                    }

                    @Override
                    public void failed(int code, String data) {
                        friendContactPresenter.onAgreeFailed(data);
                        LogUtils.d("agreeFriendRequest fail", data);
                    }
                });
    }

    /**
     * 拒绝添加好友请求
     */
    @Override
    public void refuseFriendRequest(String requestId, Activity activity) {
        NetworkReqCompact.INSTANCE.requestWithObject("SA107011",
                HttpRequest.RequestMethod.PUT,
                RequestUrl.ignoreFriendRequest(requestId),
                new RequestBean(),
                new XHRequestCallBack.HttpCallBack<RefuseFriendReqResBean>() {
                    @Override
                    public void success(RefuseFriendReqResBean resBean) {
                        // The presenter receives the requestId captured from the call, because the
                        // response bean's content is never read.
                        friendContactPresenter.onRefuseSuccess(requestId);
                        LogUtils.d("refuseFriendRequest suc", "requestId:" + requestId);
                        //activity不为空，则刷新未读请求数量
                        if (activity != null && activity instanceof MainActivity) {
                            ((MainActivity) activity).getUnreadContact();
                        }
                    }

                    @Override
                    public void failed(int code, String data) {
                        friendContactPresenter.onRefuseFailed(data);
                        LogUtils.d("refuseFriendRequest fail", "requestId:" + requestId + ",msg:" + data);
                    }
                });

    }

    /**
     * 删除好友
     */
    @Override
    public void deleteFriend(String friendId) {
        NetworkReqCompact.INSTANCE.requestWithObject("SA107011",
                HttpRequest.RequestMethod.DELETE,
                RequestUrl.deleteFriend(friendId),
                new RequestBean(),
                new XHRequestCallBack.HttpCallBack<DeleteFriendBean>() {
                    @Override
                    public void success(DeleteFriendBean resBean) {
                        // The local friendship is removed before the presenter is notified, so the
                        // local store already reflects the deletion when the presenter reacts.
                        contactDaoHelper.deleteFriendShip(friendId);
                        friendContactPresenter.onDeleteFriendById(friendId);
                        LogUtils.d("deleteFriend suc", "friendId:" + friendId);
                    }

                    @Override
                    public void failed(int code, String data) {
                        friendContactPresenter.onDeleteFriendFailed(data);
                        LogUtils.d("deleteFriend fail", "friendId:" + friendId + ",code:" + code + ",msg:" + data);
                    }
                });

    }

    @Override
    public void onDestroy() {
        // Releases the callbacks kept under this model's TAG; the owner calls it when it is torn
        // down.
        AbstractResHttpCallBack.clearCallBacks(TAG);
    }

    @Override
    public void deleteStudentGroupSuccess(String groupId) {
        // The parent's handling runs before the presenter is told which group id was removed.
        super.deleteStudentGroupSuccess(groupId);
        friendContactPresenter.onDeleteCustomGroupSuccess(groupId);
    }

    @Override
    public void deleteStudentGroupFailed(String msg) {
        // The parent's handling runs before the presenter receives the failure message.
        super.deleteStudentGroupFailed(msg);
        friendContactPresenter.onDeleteCustomGroupFailed(msg);
    }
}
