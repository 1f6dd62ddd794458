/*
 * Group name, abbr, description and type plus member entries, filled through setters; only the
 * member list and ids read back.
 */
package com.xh.arespunc.requestbean;

import java.util.List;

/**
 * Body creating a custom student group.
 */
public class StudentGroupRequestBean {
    private String name;
    private String abbr;
    private String description;
    private String type;
    private List<MembersBean> members;

    public void setName(String name) { this.name = name; }
    public void setAbbr(String abbr) { this.abbr = abbr; }
    public void setDescription(String description) { this.description = description; }
    public void setType(String type) { this.type = type; }
    /**
     * Returns the stored list itself, so members added through it join the body.
     */
    public List<MembersBean> getMembers() { return members; }
    public void setMembers(List<MembersBean> members) { this.members = members; }

    public static class MembersBean {
        private int userId;
        private String name;
        /**
         * An Integer so it may stay null, while userId as an int stays 0 when unset.
         */
        private Integer classId;

        public int getUserId() { return userId; }
        public void setUserId(int userId) { this.userId = userId; }
        public void setName(String name) { this.name = name; }
        public void setClassId(Integer classId) { this.classId = classId; }
    }
}
