/*
 * Plain Java holder in which only groupChatId can be read back. Every other field has a setter
 * only, so Java code can write those fields but never read them.
 */
package com.xh.arespunc.chat.beans;

/**
 * A chat file saved into a group's resource folder.
 */
public class GroupResourceBean {
    private String groupChatId;
    private String parentId;
    private String userId;
    /**
     * schoolId, source and resourceType are ints that stay 0 when their setters are not called.
     */
    private int schoolId;
    private int source;
    private String name;
    private String extension;
    private String fileUrl;
    /**
     * A long, so file sizes past Integer.MAX_VALUE bytes (about 2 GB) still fit.
     */
    private long fileLength;
    private int resourceType;

    public String getGroupChatId() { return groupChatId; }
    public void setGroupChatId(String groupChatId) { this.groupChatId = groupChatId; }
    public void setParentId(String parentId) { this.parentId = parentId; }
    public void setUserId(String userId) { this.userId = userId; }
    public void setSchoolId(int schoolId) { this.schoolId = schoolId; }
    public void setSource(int source) { this.source = source; }
    public void setName(String name) { this.name = name; }
    public void setExtension(String extension) { this.extension = extension; }
    public void setFileUrl(String fileUrl) { this.fileUrl = fileUrl; }
    public void setFileLength(long fileLength) { this.fileLength = fileLength; }
    public void setResourceType(int resourceType) { this.resourceType = resourceType; }
}
