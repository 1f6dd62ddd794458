package com.xh.arespunc.bean;

import java.util.List;

/**
 * Voice call invitations still pending for the user, with the server's current time.
 */
public class RecentCallRecordResponse {
    private long currentTimestamp;
    private List<RecentCallRecordBean> invite;

    public long getCurrentTimestamp() { return currentTimestamp; }
    public List<RecentCallRecordBean> getInvite() { return invite; }

    public static class RecentCallRecordBean {
        private String channelName;
        private String token;
        private long fromId;
        private long inviteTimestamp;
        private int scene;
        private String extra;
        private String type;

        public String getChannelName() { return channelName; }
        public String getToken() { return token; }
        public long getFromId() { return fromId; }
        public long getInviteTimestamp() { return inviteTimestamp; }
        public int getScene() { return scene; }
        public String getExtra() { return extra; }
        public String getType() { return type; }
    }
}
