/*
 * Carries a count of pending friend requests, fixed at construction.
 */
package com.xh.arespunc.bean.event;

/**
 * Description: 好友请求数目
 */
public class FriendsRequestPendingCnt {

    private int count;

    public FriendsRequestPendingCnt(int cnt){
        count = cnt;
    }

    public int getCount() {
        return count;
    }
}
