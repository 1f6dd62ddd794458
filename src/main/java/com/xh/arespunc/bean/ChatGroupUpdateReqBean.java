package com.xh.arespunc.bean;

import java.util.List;

/**
 * Body of a group edit: new name and the member ids added and removed.
 */
public class ChatGroupUpdateReqBean {
    private String name;
    private List<Integer> joinedMembers;
    private List<Integer> removedMembers;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public void setJoinedMembers(List<Integer> joinedMembers) { this.joinedMembers = joinedMembers; }
    public void setRemovedMembers(List<Integer> removedMembers) { this.removedMembers = removedMembers; }
}
