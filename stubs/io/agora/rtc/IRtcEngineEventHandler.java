// Stand-in for the Agora RTC 3.x SDK (io.agora.rtc): the engine's event callbacks.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {
    /**
     * Agora's RtcStats carries call statistics; this one has no fields.
     */
    public static class RtcStats {
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onWarning(int warn) {
    }

    public void onError(int err) {
    }

    public void onLocalAudioStateChanged(int state, int error) {
    }

    public void onConnectionLost() {
    }
}
