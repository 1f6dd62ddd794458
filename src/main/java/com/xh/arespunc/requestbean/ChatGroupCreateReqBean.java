/*
 * Filled through setters; only type and members read back, and setters store the caller's lists as
 * given.
 */
package com.xh.arespunc.requestbean;

import java.util.List;

/**
 * Body creating a group chat: name, menu type, creator, member ids and the groupType tag.
 */
public class ChatGroupCreateReqBean {
    private String name;
    private String type;
    private int creator;
    private List<Integer> members;
    private List<TagsBean> tags;

    public void setName(String name) { this.name = name; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public void setCreator(int creator) { this.creator = creator; }
    /**
     * Returns the stored list itself, so changes through it alter the body.
     */
    public List<Integer> getMembers() { return members; }
    public void setMembers(List<Integer> members) { this.members = members; }
    public void setTags(List<TagsBean> tags) { this.tags = tags; }

    /**
     * Key and value pair; the groupType tag travels as one of these in tags.
     */
    public static class TagsBean {
        private String key;
        private String value;

        public void setKey(String key) { this.key = key; }
        public void setValue(String value) { this.value = value; }
    }
}
