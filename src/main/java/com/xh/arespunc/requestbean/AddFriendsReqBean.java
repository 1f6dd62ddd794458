/*
 * Write-only body; the setter keeps the caller's list itself, not a copy.
 */
package com.xh.arespunc.requestbean;

import java.util.List;

/**
 * Users to send friend requests to.
 */
public class AddFriendsReqBean {
    private List<Integer> friendIds;

    public void setFriendIds(List<Integer> friendIds) { this.friendIds = friendIds; }
}
