/*
 * Carries one contact hit from a local search, together with the group, school and paired school
 * it was matched under and the hit's selection state in a picker list. Wrapper groups the hits of
 * one contact type by pairing a result list with its type label. Callers fill the hit through
 * setters, because the class declares no constructor and every field starts at null, 0 or false.
 */
package com.xh.common.db;

import java.util.List;

/**
 * A contact found by the local search, with the group and schools it was found under.
 */
public class SearchLocalContactBean {
    private String contactId;
    private String contactName;
    private String role;
    private String groupId;
    private String groupName;
    private String schoolName;
    private String pairSchoolName;
    private int type;
    private String contactType;
    /**
     * selected marks the hit as chosen. selectLocked is a separate flag, and nothing in this class
     * stops selected from changing while selectLocked is set.
     */
    private boolean selected;
    private boolean selectLocked;

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getPairSchoolName() {
        return pairSchoolName;
    }

    public void setPairSchoolName(String pairSchoolName) {
        this.pairSchoolName = pairSchoolName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setContactType(String contactType) {
        this.contactType = contactType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelectLocked() {
        return selectLocked;
    }

    public void setSelectLocked(boolean selectLocked) {
        this.selectLocked = selectLocked;
    }

    /**
     * The contacts found of one contact type.
     */
    public static class Wrapper {
        /**
         * Both fields are final, but the list is kept as passed without copying, so later changes
         * to the caller's list show through getSearchLocalContactBeanList.
         */
        private final List<SearchLocalContactBean> searchLocalContactBeanList;
        private final String contactType;

        public Wrapper(List<SearchLocalContactBean> searchLocalContactBeanList, String contactType) {
            this.searchLocalContactBeanList = searchLocalContactBeanList;
            this.contactType = contactType;
        }

        public List<SearchLocalContactBean> getSearchLocalContactBeanList() {
            return searchLocalContactBeanList;
        }

        /**
         * The type label belongs to the whole list, independent of any contactType set on
         * individual hits.
         */
        public String getContactType() {
            return contactType;
        }
    }
}
