package com.xh.arespunc.bean;

import java.util.List;

/**
 * Recent session list reply: {version, sessions}.
 */
public class SessionListResBean {
    private long version;
    private List<SessionsBean> sessions;

    public long getVersion() { return version; }
    public List<SessionsBean> getSessions() { return sessions; }

    public static class SessionsBean {
        private int sessionId;
        private String sessionType;
        private int unreadMsgCount;
        private long latestMsgId;
        private String latestMsgType;
        private long latestMsgCreatedDate;
        private String latestMsgContent;
        private long latestMsgFromUserId;

        public int getSessionId() { return sessionId; }
        public String getSessionType() { return sessionType; }
        public int getUnreadMsgCount() { return unreadMsgCount; }
        public long getLatestMsgId() { return latestMsgId; }
        public String getLatestMsgType() { return latestMsgType; }
        public long getLatestMsgCreatedDate() { return latestMsgCreatedDate; }
        public String getLatestMsgContent() { return latestMsgContent; }
        public long getLatestMsgFromUserId() { return latestMsgFromUserId; }
    }
}
