/*
 * Mutable holder pairing a channel name with an RTC token; both fields start null and are set and
 * read through plain accessors.
 */
package com.zalnerex.agora.entity;

public class AgoraInEntity {

    private String channelName;
    private String rtcToken;

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getRtcToken() {
        return rtcToken;
    }

    public void setRtcToken(String rtcToken) {
        this.rtcToken = rtcToken;
    }



}
