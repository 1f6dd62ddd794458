/*
 * Represents one group from the server: its server id and type, display name and name initials,
 * owning school and paired school, custom and departed flags, enrollment year, and member list.
 * Per the class note, the pair of groupId and type is unique, so two records may share a groupId
 * when their types differ. The nullable Long id is separate from groupId. All fields are mutable
 * and are set either by the full constructor or by setters.
 */
package com.xh.common.db;

import java.util.List;

/**
 * 服务端分组，groupId + "_" + type 唯一
 */
public class ServerGroup {

    /**
     * Boxed, so it can be null. It is distinct from groupId, which comes from the server.
     */
    private Long id;
    /**
     * Not unique on its own. For example, groupId 12 with type 1 and groupId 12 with type 2 are
     * two different groups.
     */
    private long groupId;
    private String name;
    /** 名称拼音 */
    private String nameLetter;
    private long type;
    private long schoolId;
    private String schoolName;
    /**
     * pairSchoolId and pairSchoolName describe a second school linked to the group and are
     * independent of schoolId and schoolName. They stay 0 and null when unset.
     */
    private long pairSchoolId;
    private String pairSchoolName;
    private boolean custom;
    private boolean departed;
    private int enrollYear;
    /**
     * Full member records. The ServerGroupMember note says only userId is kept when stored, so
     * classId, name and the other member fields should not be expected after a reload.
     */
    private List<ServerGroupMember> members;

    public ServerGroup(Long id, long groupId, String name, String nameLetter, long type, long schoolId,
            String schoolName, long pairSchoolId, String pairSchoolName, boolean custom, boolean departed,
            int enrollYear, List<ServerGroupMember> members) {
        this.id = id;
        this.groupId = groupId;
        this.name = name;
        this.nameLetter = nameLetter;
        this.type = type;
        this.schoolId = schoolId;
        this.schoolName = schoolName;
        this.pairSchoolId = pairSchoolId;
        this.pairSchoolName = pairSchoolName;
        this.custom = custom;
        this.departed = departed;
        this.enrollYear = enrollYear;
        this.members = members;
    }

    public ServerGroup() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getGroupId() {
        return this.groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameLetter() {
        return this.nameLetter;
    }

    public void setNameLetter(String nameLetter) {
        this.nameLetter = nameLetter;
    }

    public long getType() {
        return this.type;
    }

    public void setType(long type) {
        this.type = type;
    }

    public long getSchoolId() {
        return this.schoolId;
    }

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return this.schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public long getPairSchoolId() {
        return this.pairSchoolId;
    }

    public void setPairSchoolId(long pairSchoolId) {
        this.pairSchoolId = pairSchoolId;
    }

    public String getPairSchoolName() {
        return this.pairSchoolName;
    }

    public void setPairSchoolName(String pairSchoolName) {
        this.pairSchoolName = pairSchoolName;
    }

    public boolean getCustom() {
        return this.custom;
    }

    public void setCustom(boolean custom) {
        this.custom = custom;
    }

    public boolean getDeparted() {
        return this.departed;
    }

    public void setDeparted(boolean departed) {
        this.departed = departed;
    }

    public int getEnrollYear() {
        return this.enrollYear;
    }

    public void setEnrollYear(int enrollYear) {
        this.enrollYear = enrollYear;
    }

    public List<ServerGroupMember> getMembers() {
        return this.members;
    }

    public void setMembers(List<ServerGroupMember> members) {
        this.members = members;
    }
}
