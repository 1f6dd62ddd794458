/*
 * Drives the remote contact search and friend request actions for an ISearchView passed in at
 * construction. The request methods check the view and the input, show a progress bar and hand off
 * to a SearchModel built with this presenter. The on* methods receive the outcome, hide the
 * progress bar and forward it to the view. A successful add-friend also passes the first returned
 * request through FriendsRequestDaoHelper.insertOrUpdate and on to JudgeFriendsRequestModel.
 * handleFriendApply sends pass or refuse calls with its own callbacks.
 */
package com.xh.arespunc.search.presenter;

import android.text.TextUtils;

import com.xh.arespunc.bean.SearchContactResponseBean;
import com.xh.arespunc.contact.index.model.JudgeFriendsRequestModel;
import com.xh.arespunc.entity.FriendsRequestDaoHelper;
import com.xh.arespunc.requestbean.SearchContactRequestBean;
import com.xh.arespunc.search.model.ISearchModel;
import com.xh.arespunc.search.model.SearchModel;
import com.xh.arespunc.search.view.ISearchView;
import com.xh.arespunc.ui.global.AppExecutors;
import com.xh.common.db.FriendsRequest;
import com.xh.common.http.DataCallback;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.http.strategy.LogUtils;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

public class SearchPresenter extends XhBasePresenter<ISearchView> implements ISearchPresenter{
    ISearchModel searchModel;
    FriendsRequestDaoHelper friendsRequestDaoHelper = new FriendsRequestDaoHelper();

    /**
     * mView is assigned directly here, so the presenter can use the view straight after
     * construction; the model is given a reference to this presenter.
     */
    public SearchPresenter(ISearchView baseView) {
        this.mView = baseView;
        searchModel = new SearchModel(this);
    }

    /**
     * 搜索联系人
     * @param keyWord
     */
    @Override
    public void searchContactByKeyWord(String keyWord,int page,int size) {
        // An empty keyword or a missing view returns before the progress bar is shown, so these
        // cases need no matching hide call.
        if (TextUtils.isEmpty(keyWord))
            return;
        if (mView == null)
            return;
        SearchContactRequestBean sContactRequestBean = new SearchContactRequestBean();
        sContactRequestBean.setKeywords(keyWord);
        mView.showProcessBar("");
        sContactRequestBean.setPage(page);
        sContactRequestBean.setSize(size);
        searchModel.searchContactByKeyWord(sContactRequestBean);
    }

    @Override
    public void onSearchSuccess(SearchContactResponseBean searchContactResponseBean) {
        if (mView == null)
            return;
        mView.hideProcessBar();
        mView.onSearchSuccess(searchContactResponseBean);
    }

    @Override
    public void onSearchFailed(String failedMsg) {
        if (mView == null)
            return;
        mView.onSearchFailed(failedMsg);
        mView.hideProcessBar();
    }

    /**
     * 发送添加好友请求
     * @param id
     */
    @Override
    public void addFriend(String id) {
        if (mView == null)
            return;
        // An empty id is reported through onAddFriendError without calling the model; that path
        // also calls hideProcessBar, although no bar was shown here.
        if (TextUtils.isEmpty(id)) {
            onAddFriendError("id\u4e3a\u7a7a!");
            return;
        }
        mView.showProcessBar("");
        searchModel.addFriend(id);
    }

    @Override
    public void onAddFriendSuccess(FriendsRequest[] friendsRequests) {
        if (mView == null)
            return;
        mView.onAddFriendSuccess(friendsRequests);
        mView.hideProcessBar();

        // The view is told first, and local persistence follows in the background. Only the first
        // request in the array is stored, even when more are returned; a null or empty array skips
        // this step.
        if(null != friendsRequests && friendsRequests.length != 0){
            AppExecutors.ExecutorDB.execute(()->{
                // The value returned by insertOrUpdate, not the input, is forwarded to
                // JudgeFriendsRequestModel, wrapped in a one-element array with false as the first
                // argument. The view row is refreshed on the main thread afterward.
                FriendsRequest requestData = friendsRequestDaoHelper.insertOrUpdate(friendsRequests[0]);
                JudgeFriendsRequestModel.getInstance().updateFriendsRequestData(false,new FriendsRequest[]{requestData});
                AppExecutors.mMainThread.execute(()->mView.notifyItemChanged());
            });
        }


    }

    @Override
    public void onAddFriendError(String addFriendErrorMsg) {
        if (mView == null)
            return;
        mView.onAddFriendError(addFriendErrorMsg);
        mView.hideProcessBar();
    }

    @Override
    public void handleFriendApply(FriendsRequest friendsRequest, boolean agree) {
        // friendsRequest must be non-null, since its id is read for both outcomes. The progress
        // bar shown below is hidden in every callback branch that still has a view.
        if(mView == null)
            return;
        mView.showProcessBar("");
        if(agree){
            searchModel.friendApplyPass(friendsRequest.getId(), new DataCallback<FriendsRequest>() {
                @Override
                public void onSuccess(FriendsRequest friendsRequests) {
                    LogUtils.d("friendsRequest = "+friendsRequests.toString());
                    if(mView == null)
                        return;

                    // A response can arrive through onSuccess and still report failure through its
                    // own isSuccess flag; in that case its message is shown and nothing is posted.
                    if(!friendsRequests.isSuccess()) {
                        mView.showToastTip(friendsRequests.getMsg());
                        mView.hideProcessBar();
                        return;
                    }
                    // Only an accepted request, with a view still attached, is posted on the
                    // default EventBus, as the FriendsRequest object itself.
                    EventBus.getDefault().post(friendsRequests);
                    mView.hideProcessBar();
                }

                @Override
                public void onError(String errorStr) {
                    super.onError(errorStr);
                    if(mView == null)
                        return;
                    mView.hideProcessBar();
                    mView.showToastTip(errorStr);
                }
            });
        } else {
            searchModel.friendApplyRefuse(friendsRequest.getId(), new DataCallback<Unit>() {
                @Override
                public void onSuccess(Unit data) {
                    // The refused request is removed by its combined id before the view check, so
                    // the shared request data is updated even if the view has already gone.
                    JudgeFriendsRequestModel.getInstance().removeItem(friendsRequest.getCombinedId());
                    if(mView == null)
                        return;
                    mView.hideProcessBar();
                    mView.notifyItemChanged();
                }

                @Override
                public void onError(String errorStr) {
                    super.onError(errorStr);
                    if(mView == null)
                        return;
                    mView.hideProcessBar();
                    mView.showToastTip(errorStr);
                }
            });
        }

    }


}
