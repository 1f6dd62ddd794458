/*
 * Top-level fields all have getters and setters; joining members are full entries, while leaving
 * members are just Integer ids.
 */
package com.xh.arespunc.requestbean;

import java.util.List;

/**
 * Body editing a custom group: new name, members joining (with class) and member ids leaving.
 */
public class UpdateCustomGroupReq {
    private String name;
    private List<JoinedMembersBean> joinedMembers;
    private List<Integer> removedMembers;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    /**
     * Returns the stored list itself, so entries added through it join the body.
     */
    public List<JoinedMembersBean> getJoinedMembers() { return joinedMembers; }
    public void setJoinedMembers(List<JoinedMembersBean> joinedMembers) { this.joinedMembers = joinedMembers; }
    public List<Integer> getRemovedMembers() { return removedMembers; }
    public void setRemovedMembers(List<Integer> removedMembers) { this.removedMembers = removedMembers; }

    public static class JoinedMembersBean {
        private int userId;
        private String name;
        /**
         * An Integer so it may stay null, unlike userId, which stays 0 when unset.
         */
        private Integer classId;

        public int getUserId() { return userId; }
        public void setUserId(int userId) { this.userId = userId; }
        public void setName(String name) { this.name = name; }
        public void setClassId(Integer classId) { this.classId = classId; }
    }
}
