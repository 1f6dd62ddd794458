package com.xh.arespunc.bean;

import com.xh.common.db.ChatMsg;

/**
 * A message as the server returns it in history and status checks.
 */
public class ChatMsgHistoryResBean {
    private long sessionId;
    private String sessionType;
    private long msgId;
    private String fromId;
    private String type;
    private String content;
    private long createdTime;
    private String msgRevokeStatus;
    private String extend;
    private String token;
    private String quote;

    /**
     * Fills a local message and its local id from the server copy; the message counts as sent.
     */
    public static void copyValue(ChatMsg chatMsg, ChatMsgHistoryResBean bean) {
        chatMsg.setSessionId(String.valueOf(bean.sessionId));
        chatMsg.setSessionType(bean.sessionType);
        chatMsg.setMsgId(bean.msgId);
        chatMsg.setFromId(bean.fromId);
        chatMsg.setType(bean.type);
        chatMsg.setContent(bean.content);
        chatMsg.setCreatedTime(bean.createdTime);
        chatMsg.setMsgRevokeStatus(bean.msgRevokeStatus);
        chatMsg.setExtend(bean.extend);
        chatMsg.setToken(bean.token);
        chatMsg.setQuote(bean.quote);
        chatMsg.setSendStatus(0);
        chatMsg.initMsgId();
    }

    public long getSessionId() { return sessionId; }
    public String getToken() { return token; }
}
