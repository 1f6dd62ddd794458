package com.xh.arespunc.bean;

/**
 * Probe for text content that is a serialized structured message.
 */
public class SimulatedMsgBean {
    private String msgType;
    private String content;
    private int oaChatMsgType;

    public String getMsgType() { return msgType; }
    public String getContent() { return content; }
    public int getOaChatMsgType() { return oaChatMsgType; }
}
