package com.xh.arespunc.bean;

import com.xh.common.db.ChatMsg;

/**
 * Reply of a multi-person notice: the group that was created for it and the message sent there.
 */
public class ShareGroupMsgResBean {
    private GroupBean group;
    private ChatMsg message;

    public GroupBean getGroup() { return group; }
    public ChatMsg getMessage() { return message; }

    public static class GroupBean {
        private long id;
        private String name;
        private String type;

        public long getId() { return id; }
        public String getName() { return name; }
        public String getType() { return type; }
    }
}
