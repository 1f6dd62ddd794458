package com.xh.arespunc.bean;

/**
 * Voice call signal pushed to the app; the channel name identifies the call.
 */
public class SignalingWrapper {
    private SignalingBean signaling;

    public SignalingBean getSignaling() { return signaling; }

    public static class SignalingBean {
        private String channelName;

        public String getChannelName() { return channelName; }
    }
}
