package com.xh.arespunc.bean;

import java.util.List;

/**
 * Body marking several sessions read up to a message each.
 */
public class BatchConfirmMsgReqBean {
    private List<ConfirmMsg> list;

    public void setList(List<ConfirmMsg> list) { this.list = list; }

    public static class ConfirmMsg {
        private long msgId;
        private int sessionId;
        private String sessionType;

        public int getSessionId() { return sessionId; }
        public void setSessionId(int sessionId) { this.sessionId = sessionId; }
        public void setMsgId(long msgId) { this.msgId = msgId; }
        public void setSessionType(String sessionType) { this.sessionType = sessionType; }
    }
}
