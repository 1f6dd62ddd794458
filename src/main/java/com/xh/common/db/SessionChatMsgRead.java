/*
 * Records, for one chat session identified by its id and type, the largest message id the other
 * side has read. The three-argument constructor delegates to the full one with a null Long id.
 */
package com.xh.common.db;

/**
 * 会话中对方已读到的最大消息 id
 */
public class SessionChatMsgRead {

    /**
     * Boxed, so it can be null, which is what the three-argument constructor passes.
     */
    private Long id;
    private String sessionId;
    private String sessionType;
    /**
     * Defaults to 0. The setter accepts any value, including a smaller one, so keeping this figure
     * from going down is up to callers.
     */
    private long maxReadMsgId;

    public SessionChatMsgRead(Long id, String sessionId, String sessionType, long maxReadMsgId) {
        this.id = id;
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.maxReadMsgId = maxReadMsgId;
    }

    public SessionChatMsgRead(String sessionId, String sessionType, long maxReadMsgId) {
        this(null, sessionId, sessionType, maxReadMsgId);
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionType() {
        return this.sessionType;
    }

    public void setSessionType(String sessionType) {
        this.sessionType = sessionType;
    }

    public long getMaxReadMsgId() {
        return this.maxReadMsgId;
    }

    public void setMaxReadMsgId(long maxReadMsgId) {
        this.maxReadMsgId = maxReadMsgId;
    }
}
