/*
 * Plain data holder for a signaling message: a nested bean with a sender id, a channel name and a
 * token, plus a separate type string. VoiceCallStatus lists string constants for call states such
 * as invite, reject and busy.
 */
package com.zalnerex.agora.entity;

public class SignalingWrapper {

    private SignalingBean signaling;
    private String type;

    public SignalingBean getSignaling() {
        return signaling;
    }

    public void setSignaling(SignalingBean signaling) {
        this.signaling = signaling;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public static class SignalingBean {

        /**
         * Boxed Integer, so fromId stays null when unset rather than defaulting to zero.
         */
        private Integer fromId;
        private String channelName;
        private String token;

        public String getChannelName() {
            return channelName;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public Integer getFromId() {
            return fromId;
        }

        public void setFromId(Integer fromId) {
            this.fromId = fromId;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }

    /**
     * Constants are implicitly public static final, and each value is identical to its name.
     */
    public interface VoiceCallStatus {
        String INVITE = "INVITE";
        String REJECT = "REJECT";
        String BUSY = "BUSY";
        String CANCEL = "CANCEL";
        String TIME_OUT = "TIME_OUT";
        //挂断
        String HANGUP = "HANGUP";
    }

}
