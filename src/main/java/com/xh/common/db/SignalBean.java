/*
 * Holds one signal of an audio or video call: channel name, token, sender and receiver ids and an
 * int type, all set together by the constructor and each replaceable through its setter. Nothing
 * is checked, so null strings and any id or type value are kept as given.
 */
package com.xh.common.db;

/**
 * 音视频通话信令，以频道名为主键
 */
public class SignalBean {

    private String channelName;
    private String token;
    private long fromId;
    private long toId;
    /**
     * Stored and returned unchanged; no value is given a meaning here.
     */
    private int type;

    public SignalBean(String channelName, String token, long fromId, long toId, int type) {
        this.channelName = channelName;
        this.token = token;
        this.fromId = fromId;
        this.toId = toId;
        this.type = type;
    }

    public String getChannelName() {
        return this.channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getFromId() {
        return this.fromId;
    }

    public void setFromId(long fromId) {
        this.fromId = fromId;
    }

    public long getToId() {
        return this.toId;
    }

    public void setToId(long toId) {
        this.toId = toId;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
