package com.xh.arespunc.app.constant;

/**
 * 角色名称
 */
public class BaseRoles {

    public static String getRoleName(String role) {
        if (role == null) return "";
        if (role.contains("teacher")) return "老师";
        if (role.contains("student")) return "学生";
        if (role.contains("parent")) return "家长";
        return "";
    }
}
