/*
 * Exposes a school, class and department name read-only; nothing here sets them, so each getter
 * returns null until they are filled from outside.
 */
package com.xh.common.db;

/**
 * 好友请求双方的学校、班级、部门信息
 */
public class UserJoinedInfo {

    private String schoolName;
    private String className;
    private String departmentName;

    public String getSchoolName() {
        return schoolName;
    }

    public String getClassName() {
        return className;
    }

    public String getDepartmentName() {
        return departmentName;
    }
}
