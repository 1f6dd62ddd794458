/*
 * Read-only holder with private fields and no setters or constructor, so its values can only be
 * set by reflection, such as a JSON mapper.
 */
package com.xh.arespunc.push;

/**
 * Envelope of a push: the user it is for, its sub type and the business message as JSON text.
 */
public class BaseMsgBean {
    private String userId;
    private String subMsgType;
    private String payload;

    public String getUserId() {
        return userId;
    }

    public String getSubMsgType() {
        return subMsgType;
    }

    public String getPayload() {
        return payload;
    }
}
