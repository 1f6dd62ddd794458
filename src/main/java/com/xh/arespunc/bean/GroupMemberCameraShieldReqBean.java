package com.xh.arespunc.bean;

import java.util.List;

/**
 * Members whose camera permission is opened or closed.
 */
public class GroupMemberCameraShieldReqBean {
    private List<Integer> memberIds;

    public List<Integer> getMemberIds() { return memberIds; }
    public void setMemberIds(List<Integer> memberIds) { this.memberIds = memberIds; }
}
