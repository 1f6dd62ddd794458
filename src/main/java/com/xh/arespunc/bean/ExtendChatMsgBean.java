package com.xh.arespunc.bean;

/**
 * Content of an EXTEND_MSG message: a sub type and its own content string.
 */
public class ExtendChatMsgBean {
    private String msgType;
    private String content;

    public ExtendChatMsgBean(String msgType, String content) {
        this.msgType = msgType;
        this.content = content;
    }

    public String getMsgType() { return msgType; }
    public String getContent() { return content; }
}
