/*
 * Pairs a friend-request record with the action taken on it, so listeners can tell agreement,
 * refusal and deletion apart.
 */
package com.xh.arespunc.bean.event;

import com.xh.common.db.FriendsRequest;

/**
 * Description: 好友请求操作情况
 */
public class FriendsRequestOp {

    /**
     * These are the values for op; the constructor does not check that op is one of them.
     */
    public static final int OP_AGREE  = 1;
    public static final int OP_REFUSE = 2;
    public static final int OP_DELETE = 3;

    private int              op;
    private FriendsRequest   friendsRequest;

    public FriendsRequestOp(int op,FriendsRequest friendsRequest){
        this.op = op;
        this.friendsRequest = friendsRequest;
    }

    public int getOp() {
        return op;
    }

    public FriendsRequest getFriendsRequest() {
        return friendsRequest;
    }
}
