/*
 * Drives the friend-request screen. loadFriendsRequest calls the server and then always shows the
 * requests stored locally, whether the call succeeded or not. Agree, refuse, delete and the bulk
 * actions go through NetworkReqCompact with an OpCallback. On success it reloads the list quietly;
 * on error it hides loading and shows a toast. Database work runs on AppExecutors.ExecutorDB and
 * view updates on the main thread, and every view access checks mView first because a callback may
 * arrive after the view is gone.
 */
package com.xh.arespunc.contact.index.presenter;

import android.text.TextUtils;

import com.xh.arespunc.bean.DeleteFriendsRequestReqBean;
import com.xh.arespunc.bean.FriendRequestListResBean;
import com.xh.arespunc.bean.event.FriendsRequestOp;
import com.xh.arespunc.contact.index.model.FriendsRequestModel;
import com.xh.arespunc.contact.index.view.ContactListFragment;
import com.xh.arespunc.contact.index.view.IFriendsRequestListView;
import com.xh.arespunc.entity.ContactDaoHelper;
import com.xh.arespunc.entity.FriendsRequestDaoHelper;
import com.xh.arespunc.ui.global.AppExecutors;
import com.xh.common.db.FriendsRequest;
import com.xh.common.http.DataCallback;
import com.xh.common.http.NetworkReqCompact;
import com.xh.common.util.ContextMessage;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * 新朋友：拉取、展示、同意、拒绝、删除好友请求
 */
public class FriendsRequestListPresenter extends XhBasePresenter<IFriendsRequestListView> {
    private final FriendsRequestModel friendsRequestModel = new FriendsRequestModel();
    private final FriendsRequestDaoHelper friendsRequestDaoHelper = new FriendsRequestDaoHelper();
    private final ContactDaoHelper contactDaoHelper = new ContactDaoHelper();

    public void loadFriendsRequest(boolean showLoading) {
        if (mView == null) return;
        // OpCallback passes false here so a reload adds no second loading indicator.
        if (showLoading) mView.showLoading("");
        friendsRequestModel.getFriendsRequest(new DataCallback<FriendRequestListResBean>() {
            @Override
            public void onSuccess(FriendRequestListResBean data) {
                // The response body is not read here. Both branches show the list from the local
                // database.
                showLocalRequests();
            }

            @Override
            public void onError(int code, String msg) {
                if (mView != null) mView.showToastTip(msg);
                showLocalRequests();
            }
        });
    }

    private void showLocalRequests() {
        AppExecutors.ExecutorDB.execute(() -> {
            // Reads the not-deleted requests with status 0, 1, 2 or 3 off the main thread.
            List<FriendsRequest> list = friendsRequestDaoHelper.getNotDeletedRequestListByStatus(0, 1, 2, 3);
            AppExecutors.mMainThread.execute(() -> {
                if (mView == null) return;
                mView.hideLoading();
                if (list.isEmpty()) {
                    mView.showEmptyData();
                } else {
                    mView.showFriendsRequest(list);
                    // Runs only for a non-empty list. The helper picks which of the shown requests
                    // go to markRead.
                    markRead(friendsRequestDaoHelper.getReviewedRequestList(list));
                }
            });
        });
    }

    private void markRead(List<FriendsRequest> unread) {
        // An empty list sends no request.
        if (unread.isEmpty()) return;
        List<String> ids = new ArrayList<>();
        for (FriendsRequest request : unread) {
            ids.add(request.getId());
        }
        friendsRequestModel.friendsRequestRead(ids, new DataCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // Requests are flagged read locally only after the server accepts, then saved on
                // the database thread. No error handler is overridden, so a failure leaves their
                // local flags unchanged.
                for (FriendsRequest request : unread) {
                    request.setRead(true);
                }
                AppExecutors.ExecutorDB.execute(() -> friendsRequestDaoHelper.insertOrUpdate(unread));
            }
        });
    }

    public void allPass(List<String> requestIds) {
        // A null view or an empty id list does nothing, not even show loading.
        if (mView == null || requestIds.isEmpty()) return;
        mView.showLoading("");
        NetworkReqCompact.INSTANCE.allPassFriendsRequests(requestIds, new OpCallback<Unit>() {
            @Override
            public void onSuccess(Unit data) {
                AppExecutors.ExecutorDB.execute(() -> {
                    // Only requests still at status 0 whose ids are in requestIds become friends.
                    // The refresh message goes out after all of them are added.
                    for (FriendsRequest request : friendsRequestDaoHelper.getNotDeletedRequestListByStatus(0)) {
                        if (requestIds.contains(request.getId())) addFriend(request);
                    }
                    ContextMessage.sendMsg(ContactListFragment.REFRESH_CONTACT_LIST);
                });
                super.onSuccess(data);
            }
        });
    }

    public void allIgnore(List<String> requestIds) {
        if (mView == null || requestIds.isEmpty()) return;
        mView.showLoading("");
        // No local record changes here; a successful call only triggers the reload.
        NetworkReqCompact.INSTANCE.allIgnoreFriendsRequests(requestIds, new OpCallback<>());
    }

    public void dealFriendRequest(FriendsRequestOp event) {
        if (mView == null) return;
        FriendsRequest request = event.getFriendsRequest();
        mView.showLoading("");
        switch (event.getOp()) {
            case FriendsRequestOp.OP_AGREE:
                NetworkReqCompact.INSTANCE.agreeFriendsRequest(request.getId(), new OpCallback<FriendsRequest>() {
                    @Override
                    public void onSuccess(FriendsRequest data) {
                        // A response with a false success flag and a message counts as an error:
                        // loading hides, the message is shown and no friend is added. A false flag
                        // with an empty message still proceeds as success.
                        if (data != null && !data.isSuccess() && !TextUtils.isEmpty(data.getMsg())) {
                            onError(0, data.getMsg());
                            return;
                        }
                        AppExecutors.ExecutorDB.execute(() -> {
                            // The friend is added and then the contact list is refreshed, both on
                            // the database thread.
                            addFriend(request);
                            ContextMessage.sendMsg(ContactListFragment.REFRESH_CONTACT_LIST);
                        });
                        super.onSuccess(data);
                    }
                });
                break;
            case FriendsRequestOp.OP_REFUSE:
                NetworkReqCompact.INSTANCE.refuseFriendsRequest(request.getId(), new OpCallback<>());
                break;
            case FriendsRequestOp.OP_DELETE:
                // Deletion is keyed by the sender's sourceId, not the request id. The request is
                // then saved locally with its deleted flag set.
                NetworkReqCompact.INSTANCE.deleteFriendsRequest(
                        new DeleteFriendsRequestReqBean(String.valueOf(request.getSourceId())), new OpCallback<Unit>() {
                            @Override
                            public void onSuccess(Unit data) {
                                request.setDeleted(true);
                                AppExecutors.ExecutorDB.execute(() -> friendsRequestDaoHelper.insertOrUpdate(request));
                                super.onSuccess(data);
                            }
                        });
                break;
        }
    }

    private void addFriend(FriendsRequest request) {
        // Uses the sender's id and name from the request.
        contactDaoHelper.addNewFriend(String.valueOf(request.getSourceId()), request.getSourceName());
    }

    /**
     * 操作成功后从服务端重新拉取请求
     */
    private class OpCallback<T> extends DataCallback<T> {
        /**
         * A non-static inner class, so it can reach mView and loadFriendsRequest of this
         * presenter.
         */
        @Override
        public void onSuccess(T data) {
            loadFriendsRequest(false);
        }

        @Override
        public void onError(int code, String msg) {
            // Errors hide loading and show the server's message, leaving the list as it was.
            if (mView == null) return;
            mView.hideLoading();
            mView.showToastTip(msg);
        }
    }
}
