/*
 * Plain Java holder in which every field is a String, null until its setter runs, with a matching
 * getter for each. ChatListAdapter looks an instance up by session id and reads schoolName and
 * groupName from it.
 */
package com.xh.arespunc.chat.beans;

/**
 * Who sent a chat message: name, remark and the school and class (group) the contact belongs to.
 */
public class ChatMsgContactInfoBean {
    private String contactId;
    private String name;
    private String remarkName;
    /**
     * Shown before groupName, joined by a middle dot, only when it is not empty and
     * SessionControlHelper.isContainsControlTea holds for the current user.
     */
    private String schoolName;
    private String groupId;
    private String groupName;
    private String groupType;

    public String getContactId() { return contactId; }
    public void setContactId(String contactId) { this.contactId = contactId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getRemarkName() { return remarkName; }
    public void setRemarkName(String remarkName) { this.remarkName = remarkName; }
    public String getSchoolName() { return schoolName; }
    public void setSchoolName(String schoolName) { this.schoolName = schoolName; }
    public String getGroupId() { return groupId; }
    public void setGroupId(String groupId) { this.groupId = groupId; }
    public String getGroupName() { return groupName; }
    public void setGroupName(String groupName) { this.groupName = groupName; }
    public String getGroupType() { return groupType; }
    public void setGroupType(String groupType) { this.groupType = groupType; }
}
