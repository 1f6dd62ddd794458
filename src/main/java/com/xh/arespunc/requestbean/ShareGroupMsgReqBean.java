/*
 * Write-only body filled through setters; list setters keep the caller's lists, not copies.
 */
package com.xh.arespunc.requestbean;

import java.util.List;

/**
 * Body of a multi-person notice: the message, its members and the groupType tag of the group
 * created for it.
 */
public class ShareGroupMsgReqBean {
    private String title;
    private String msgType;
    private String content;
    private long createTime;
    private List<Integer> members;
    private String resourceId;
    /**
     * Key and value pairs; the groupType tag of the created group is one of them.
     */
    private List<TagsBean> tags;

    public void setTitle(String title) { this.title = title; }
    public void setMsgType(String msgType) { this.msgType = msgType; }
    public void setContent(String content) { this.content = content; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }
    public void setMembers(List<Integer> members) { this.members = members; }
    public void setResourceId(String resourceId) { this.resourceId = resourceId; }
    public void setTags(List<TagsBean> tags) { this.tags = tags; }

    /**
     * Its own tag type, separate from ChatGroupCreateReqBean.TagsBean despite the same two fields,
     * so one cannot stand in for the other.
     */
    public static class TagsBean {
        private String key;
        private String value;

        public void setKey(String key) { this.key = key; }
        public void setValue(String value) { this.value = value; }
    }
}
