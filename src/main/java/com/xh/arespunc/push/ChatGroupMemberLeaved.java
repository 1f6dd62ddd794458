/*
 * Read-only counterpart of the join payload. The getter returns the stored leavedMemberIds list
 * itself, which stays null if it was never set.
 */
package com.xh.arespunc.push;

import java.util.List;

/**
 * Payload of a groupMemberLeaved push: who removed which members from which group.
 */
public class ChatGroupMemberLeaved {
    private int groupId;
    private int operator;
    private List<Integer> leavedMemberIds;

    public int getGroupId() {
        return groupId;
    }

    public int getOperator() {
        return operator;
    }

    public List<Integer> getLeavedMemberIds() {
        return leavedMemberIds;
    }
}
