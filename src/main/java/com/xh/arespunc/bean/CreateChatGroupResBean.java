package com.xh.arespunc.bean;

import java.util.List;

/**
 * The group chat the server created.
 */
public class CreateChatGroupResBean {
    private int id;
    private String name;
    private int creator;
    private long createAt;
    private List<TagsBean> tags;

    public int getId() { return id; }
    public String getName() { return name; }
    public int getCreator() { return creator; }
    public long getCreateAt() { return createAt; }
    public List<TagsBean> getTags() { return tags; }

    public static class TagsBean {
        private String key;
        private String value;

        public String getValue() { return value; }
    }
}
