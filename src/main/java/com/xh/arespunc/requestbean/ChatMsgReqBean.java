/*
 * Body for one chat message, filled through setters; only msgContent can be read back, and unset
 * fields keep Java defaults.
 */
package com.xh.arespunc.requestbean;

/**
 * Body sending one chat message; sessionType is 1 for a group, 0 for a single chat.
 */
public class ChatMsgReqBean {
    /**
     * Unset, it stays 0, which the type rule above makes a single chat.
     */
    private int sessionType;
    private String msgType;
    private String msgContent;
    private String token;
    private boolean retry;
    /**
     * quote and resourceId stay null when unset.
     */
    private String quote;
    private String resourceId;
    private long createTime;

    public void setSessionType(int sessionType) { this.sessionType = sessionType; }
    public void setMsgType(String msgType) { this.msgType = msgType; }
    public String getMsgContent() { return msgContent; }
    public void setMsgContent(String msgContent) { this.msgContent = msgContent; }
    public void setToken(String token) { this.token = token; }
    public void setRetry(boolean retry) { this.retry = retry; }
    public void setQuote(String quote) { this.quote = quote; }
    public void setResourceId(String resourceId) { this.resourceId = resourceId; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }
}
