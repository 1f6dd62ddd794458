/*
 * Declares a remote contact search and friend request flow. The request methods start the work,
 * the on* methods receive the success or failure of a search or an add-friend call, and
 * handleFriendApply accepts or refuses an application.
 */
package com.xh.arespunc.search.presenter;

import com.xh.arespunc.bean.SearchContactResponseBean;
import com.xh.common.db.FriendsRequest;

public interface ISearchPresenter {

    void searchContactByKeyWord(String keyWord,int page,int size);
    void onSearchSuccess(SearchContactResponseBean searchContactResponseBean);
    void onSearchFailed(String failedMsg);
    void addFriend(String id);
    void onAddFriendSuccess(FriendsRequest[] friendsRequests);
    void onAddFriendError(String addFriendErrorMsg);
    void handleFriendApply(FriendsRequest friendsRequest, boolean agree);
}
