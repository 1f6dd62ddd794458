package com.xh.arespunc.bean;

/**
 * Recent session list reply; callers read only its session entries.
 */
public class SessionListResBean {

    public static class SessionsBean {
        private int sessionId;
        private long latestMsgId;
        private String latestMsgType;
        private long latestMsgCreatedDate;
        private String latestMsgContent;
        private long latestMsgFromUserId;

        public int getSessionId() { return sessionId; }
        public long getLatestMsgId() { return latestMsgId; }
        public String getLatestMsgType() { return latestMsgType; }
        public long getLatestMsgCreatedDate() { return latestMsgCreatedDate; }
        public String getLatestMsgContent() { return latestMsgContent; }
        public long getLatestMsgFromUserId() { return latestMsgFromUserId; }
    }
}
