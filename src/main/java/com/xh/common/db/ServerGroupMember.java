/*
 * Holds one member of a server group: user, class, school, class type, name and student number.
 * Only userId has a setter, while the other fields have getters only and stay 0 or null unless
 * filled some other way.
 */
package com.xh.common.db;

/**
 * 服务端分组成员；入库时只保留 userId（见 GroupMemberConverter）
 */
public class ServerGroupMember {

    private long userId;
    private long classId;
    private long schoolId;
    private int classType;
    private String name;
    private String studentNo;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getClassId() {
        return classId;
    }

    public long getSchoolId() {
        return schoolId;
    }

    public int getClassType() {
        return classType;
    }

    public String getName() {
        return name;
    }

    public String getStudentNo() {
        return studentNo;
    }
}
