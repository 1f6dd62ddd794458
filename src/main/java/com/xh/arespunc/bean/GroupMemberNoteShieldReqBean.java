package com.xh.arespunc.bean;

import java.util.List;

/**
 * Members whose note permission is opened (type true) or closed.
 */
public class GroupMemberNoteShieldReqBean {
    private List<Integer> memberIds;
    private boolean type;

    public List<Integer> getMemberIds() { return memberIds; }
    public void setMemberIds(List<Integer> memberIds) { this.memberIds = memberIds; }
    public boolean getType() { return type; }
    public void setType(boolean type) { this.type = type; }
}
