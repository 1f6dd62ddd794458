/*
 * Asynchronous friend-request operations: fetching the list, sending new requests, and marking
 * requests read by id. Each one reports its outcome through a DataCallback.
 */
package com.xh.arespunc.contact.index.model;

import com.xh.arespunc.bean.FriendRequestListResBean;
import com.xh.arespunc.requestbean.AddFriendsReqBean;
import com.xh.common.db.FriendsRequest;
import com.xh.common.http.DataCallback;

import java.util.List;

public interface IFriendsRequestModel {

    void getFriendsRequest(DataCallback<FriendRequestListResBean> dataCallback);

    void addFriendsRequest(AddFriendsReqBean reqBean, DataCallback<List<FriendsRequest>> dataCallback);

    void friendsRequestRead(List<String> requestIds, DataCallback<String> callback);
}
