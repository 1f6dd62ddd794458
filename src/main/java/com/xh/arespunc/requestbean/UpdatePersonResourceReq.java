/*
 * Write-only body, one setter per field; unset schoolId and fileLength stay 0 and the string
 * fields null.
 */
package com.xh.arespunc.requestbean;

/**
 * Body updating a personal resource's file and description.
 */
public class UpdatePersonResourceReq {
    private String creator;
    private String description;
    /**
     * A long, so lengths past the int limit fit.
     */
    private long fileLength;
    private String fileUrl;
    private String resourceScope;
    private int schoolId;

    public void setCreator(String creator) { this.creator = creator; }
    public void setDescription(String description) { this.description = description; }
    public void setFileLength(long fileLength) { this.fileLength = fileLength; }
    public void setFileUrl(String fileUrl) { this.fileUrl = fileUrl; }
    public void setResourceScope(String resourceScope) { this.resourceScope = resourceScope; }
    public void setSchoolId(int schoolId) { this.schoolId = schoolId; }
}
