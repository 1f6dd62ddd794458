/*
 * Mutable holder for a chat history query: a session type, the message id to begin from and a
 * message count, each read and written through plain accessors with no checks.
 */
package com.xh.arespunc.requestbean;

public class ChatMsgHistoryReqBean {
    String sessionType;
    int msgIdBegin;
    int msgCount;

    public String getSessionType() {
        return sessionType;
    }

    public void setSessionType(String sessionType) {
        this.sessionType = sessionType;
    }

    public int getMsgIdBegin() {
        return msgIdBegin;
    }

    public void setMsgIdBegin(int msgIdBegin) {
        this.msgIdBegin = msgIdBegin;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }
}
