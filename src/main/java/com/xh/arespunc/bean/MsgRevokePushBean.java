package com.xh.arespunc.bean;

/**
 * Push payload announcing that a message was revoked, and by whom.
 */
public class MsgRevokePushBean {
    private String sessionId;
    private long msgId;
    private String statusOperator;

    public String getSessionId() { return sessionId; }
    public long getMsgId() { return msgId; }
    public String getStatusOperator() { return statusOperator; }
}
