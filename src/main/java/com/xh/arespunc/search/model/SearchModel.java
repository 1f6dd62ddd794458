/*
 * Sends contact-search and add-friend requests through NetworkReqCompact and reports each outcome
 * to the presenter given at construction, calling its success or failure method from the request
 * callback. Accepting and refusing friend requests bypass the presenter and pass the caller's
 * callback straight to NetworkReqCompact.
 */
package com.xh.arespunc.search.model;

import com.xh.arespunc.bean.SearchContactResponseBean;
import com.xh.arespunc.requestbean.AddFriendsReqBean;
import com.xh.arespunc.requestbean.SearchContactRequestBean;
import com.xh.arespunc.search.presenter.ISearchPresenter;
import com.xh.common.db.FriendsRequest;
import com.xh.common.http.DataCallback;
import com.xh.common.http.NetworkReqCompact;
import com.xh.common.http.RequestUrl;
import com.xh.networkclient.HttpRequest;
import com.xh.xhcore.common.http.XHRequestCallBack;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class SearchModel implements ISearchModel {
    /**
     * Receives every result of searchContactByKeyWord and addFriend; set once in the constructor.
     */
    ISearchPresenter searchPresenter;
    public SearchModel(ISearchPresenter searchPresenter){
        this.searchPresenter=searchPresenter;
    }
    /**
     * Sends bean as a GET to the contact search URL; the response bean or the failure message goes
     * to the presenter, and the error code is dropped.
     */
    @Override
    public void searchContactByKeyWord(SearchContactRequestBean bean) {
        NetworkReqCompact.INSTANCE.requestWithObject("SA107011", HttpRequest.RequestMethod.GET,
                RequestUrl.searchContactList(), bean, new XHRequestCallBack.HttpCallBack<SearchContactResponseBean>() {
                    @Override
                    public void success(SearchContactResponseBean searchContactResponseBean) {
                        searchPresenter.onSearchSuccess(searchContactResponseBean);
                    }

                    @Override
                    public void failed(int i, String s) {
                         searchPresenter.onSearchFailed(s);
                    }
                });
    }

    /**
     * Sends a single friend id as a one-element list; Integer.valueOf throws NumberFormatException
     * for a non-numeric id before any request is made.
     */
    @Override
    public void addFriend(String contactId) {
        AddFriendsReqBean bean = new AddFriendsReqBean();
        List<Integer> list = new ArrayList<>();
        list.add(Integer.valueOf(contactId));
        bean.setFriendIds(list);
        NetworkReqCompact.INSTANCE.requestWithObject("SA107011", HttpRequest.RequestMethod.POST,
                RequestUrl.addFriendRequest(), bean, new XHRequestCallBack.HttpCallBack<FriendsRequest[]>() {
                    @Override
                    public void success(FriendsRequest[] friendsRequests) {
                        searchPresenter.onAddFriendSuccess(friendsRequests);
                    }

                    @Override
                    public void failed(int i, String s) {
                        searchPresenter.onAddFriendError(s);
                    }
                });
    }

    /**
     * Accepts the friend request with requestId; the result reaches dataCallback, not the
     * presenter.
     */
    @Override
    public void friendApplyPass(String requestId, DataCallback<FriendsRequest> dataCallback) {
        NetworkReqCompact.INSTANCE.agreeFriendsRequest(requestId, dataCallback);
    }

    /**
     * Refuses the friend request; success carries no data, hence the Unit type.
     */
    @Override
    public void friendApplyRefuse(String requestId, DataCallback<Unit> dataCallback) {
        NetworkReqCompact.INSTANCE.refuseFriendsRequest(requestId, dataCallback);
    }
}
