/*
 * Contract the friend-request fragment implements: progress, toast text, a single changed item,
 * and either the request list or an empty state.
 */
package com.xh.arespunc.contact.index.view;

import com.xh.common.db.FriendsRequest;

import java.util.List;

/**
 * 新朋友
 *
 */
public interface IFriendsRequestListView {
    void notifyItemChanged(FriendsRequest friendsRequest);

    void showLoading(String msg);

    void hideLoading();

    void showToastTip(String msg);

    void showFriendsRequest(List<FriendsRequest> friendsRequests);

    void showEmptyData();
}
