/*
 * Read-only holder. joinedMemberIds hands out the stored list itself, not a copy, and is null when
 * it was never set.
 */
package com.xh.arespunc.push;

import java.util.List;

/**
 * Payload of a newGroupMemberJoined push: who added which members to which group.
 */
public class ChatGroupMemberJoin {
    private int groupId;
    private int operator;
    private List<Integer> joinedMemberIds;

    public int getGroupId() {
        return groupId;
    }

    public int getOperator() {
        return operator;
    }

    public List<Integer> getJoinedMemberIds() {
        return joinedMemberIds;
    }
}
