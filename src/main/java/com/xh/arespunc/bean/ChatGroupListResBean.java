package com.xh.arespunc.bean;

import java.util.List;

/**
 * One group chat as the group list returns it: its members, tags and pinned message.
 */
public class ChatGroupListResBean {
    private int id;
    private String name;
    private int creator;
    private String status;
    private String type;
    private int enableAutoSilence;
    private int autoSilenceTime;
    private List<MembersBean> members;
    private List<TagsBean> tags;
    private StickMsg stickyMsg;

    public int getId() { return id; }
    public String getName() { return name; }
    public int getCreator() { return creator; }
    public String getStatus() { return status; }
    public String getType() { return type; }
    public int getEnableAutoSilence() { return enableAutoSilence; }
    public int getAutoSilenceTime() { return autoSilenceTime; }
    public List<MembersBean> getMembers() { return members; }
    public List<TagsBean> getTags() { return tags; }
    public StickMsg getStickyMsg() { return stickyMsg; }

    public static class MembersBean {
        private int userId;
        private String status;
        private long joinTime;
        private long leaveTime;

        public int getUserId() { return userId; }
        public String getStatus() { return status; }
        public long getJoinTime() { return joinTime; }
        public long getLeaveTime() { return leaveTime; }
    }

    public static class TagsBean {
        private String key;
        private String value;

        public void setKey(String key) { this.key = key; }
        public String getValue() { return value; }
        public void setValue(String value) { this.value = value; }
    }

    /**
     * The pinned message; status 1 pins it, 0 unpins it.
     */
    public static class StickMsg {
        private long msgId;
        private int status;
        private long userId;
        private String userName;
        private String content;
        private String messageType;

        public long getMsgId() { return msgId; }
        public int getStatus() { return status; }
        public long getUserId() { return userId; }
        public void setUserId(long userId) { this.userId = userId; }
        public String getUserName() { return userName; }
        public void setUserName(String userName) { this.userName = userName; }
        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }
        public String getMessageType() { return messageType; }
        public void setMessageType(String messageType) { this.messageType = messageType; }
    }
}
