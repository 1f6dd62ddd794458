/*
 * Read-only holder; groupId stays 0 when it was never set.
 */
package com.xh.arespunc.push;

/**
 * Payload of a groupDisbanded push.
 */
public class GroupDisbanded {
    private int groupId;

    public int getGroupId() {
        return groupId;
    }
}
