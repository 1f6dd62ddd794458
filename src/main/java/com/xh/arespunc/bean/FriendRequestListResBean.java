package com.xh.arespunc.bean;

import com.xh.common.db.BaseContact;
import com.xh.common.db.FriendsRequest;

import java.util.List;

/**
 * Friend requests since the last sync; currentTime is the server time used as the next version.
 * A BaseContact because FriendContactPresenter tests contact list items against it.
 */
public class FriendRequestListResBean extends BaseContact {
    private long currentTime;
    private List<FriendsRequest> requests;

    public long getCurrentTime() { return currentTime; }
    public List<FriendsRequest> getRequests() { return requests; }
}
