/*
 * A RootContact entry that carries only a count of waiting friend requests, set at construction
 * and changeable later.
 */
package com.xh.common.db;

/**
 * The "待处理" row of the contact list: the number of friend requests waiting for an answer.
 */
public class FriendsRequestPending extends RootContact {
    private int count;

    public FriendsRequestPending(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
