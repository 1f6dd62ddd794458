/*
 * Holds one locally stored contact as a plain mutable record: id, display name, comma-separated
 * roles, name initials, friend flag, remark name and school name. It is Serializable, so it can
 * travel inside serialized objects such as SessionContactRelation, which keeps a loaded Contact in
 * a non-transient field.
 */
package com.xh.common.db;

import java.io.Serializable;

/**
 * 本地联系人
 */
public class Contact implements Serializable {

    /**
     * Fixed serialization version, so instances serialized earlier stay readable as long as this
     * value and the field layout stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    /** 角色，逗号分隔 */
    private String role;
    /** 姓名拼音 */
    private String firstLetter;
    private boolean friend;
    private String remarkName;
    private String schoolName;

    public Contact(String id, String name, String role, String firstLetter, boolean friend,
            String remarkName, String schoolName) {
        this.id = id;
        this.name = name;
        this.role = role;
        this.firstLetter = firstLetter;
        this.friend = friend;
        this.remarkName = remarkName;
        this.schoolName = schoolName;
    }

    /**
     * Leaves every field null or false, for code that fills the object through setters.
     */
    public Contact() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRole() {
        return this.role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getFirstLetter() {
        return this.firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    /**
     * getFriend and isFriend read the same flag, so callers may use either accessor name.
     */
    public boolean getFriend() {
        return this.friend;
    }

    public boolean isFriend() {
        return this.friend;
    }

    public void setFriend(boolean friend) {
        this.friend = friend;
    }

    public String getRemarkName() {
        return this.remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getSchoolName() {
        return this.schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }
}
