/*
 * Filled through setters; only name and file length read back. Unset ints stay 0, privateFlag
 * false and strings null.
 */
package com.xh.arespunc.requestbean;

/**
 * A personal resource to create, such as a handwritten note.
 */
public class PersonResourceBean {
    private String name;
    private String description;
    private String parentId;
    /**
     * False unless set, so a resource is not marked private by default.
     */
    private boolean privateFlag;
    private String extension;
    /**
     * A long, so files over the int limit of about 2.1 GB still fit.
     */
    private long fileLength;
    private String fileUrl;
    private int resourceType;
    private int schoolId;
    private int source;
    private int subject;
    /**
     * userId is a string while schoolId, subject and source are ints, so callers convert ids
     * accordingly.
     */
    private String userId;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public void setDescription(String description) { this.description = description; }
    public void setParentId(String parentId) { this.parentId = parentId; }
    public void setPrivateFlag(boolean privateFlag) { this.privateFlag = privateFlag; }
    public void setExtension(String extension) { this.extension = extension; }
    public long getFileLength() { return fileLength; }
    public void setFileLength(long fileLength) { this.fileLength = fileLength; }
    public void setFileUrl(String fileUrl) { this.fileUrl = fileUrl; }
    public void setResourceType(int resourceType) { this.resourceType = resourceType; }
    public void setSchoolId(int schoolId) { this.schoolId = schoolId; }
    public void setSource(int source) { this.source = source; }
    public void setSubject(int subject) { this.subject = subject; }
    public void setUserId(String userId) { this.userId = userId; }
}
