/*
 * Contract for the friend-contact model, adding to the contact list model pending-request
 * fetching, accepting, refusing and friend deletion, with results returned through callbacks, plus
 * onDestroy for teardown.
 */
package com.xh.arespunc.contact.friend.model;

import android.app.Activity;

import com.xh.arespunc.contact.index.model.IContactListModel;
import com.xh.common.db.FriendsRequest;
import com.xh.common.http.DataCallback;

import java.util.List;

public interface IFriendContactModel extends IContactListModel {
    void getFriendsRequestList(long lastId, DataCallback<List<FriendsRequest>> dataCallback);
    void agreeFriendRequest(String requestId, Activity activity);
    void refuseFriendRequest(String requestId, Activity activity);
    void deleteFriend(String friendId);
    void onDestroy();
}
