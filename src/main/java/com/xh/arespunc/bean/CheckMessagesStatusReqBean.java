package com.xh.arespunc.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the server which of the listed message tokens it has received, per session.
 */
public class CheckMessagesStatusReqBean {
    private List<SessionsBean> sessions;

    public void setSessions(List<SessionsBean> sessions) { this.sessions = sessions; }

    public static class SessionsBean {
        private String sessionId;
        private int sessionType;
        private List<String> tokens = new ArrayList<>();

        public void setSessionId(String sessionId) { this.sessionId = sessionId; }
        public void setSessionType(int sessionType) { this.sessionType = sessionType; }
        public List<String> getTokens() { return tokens; }
    }
}
