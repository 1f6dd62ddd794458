// Stand-in for the Agora RTC 3.x SDK and its cloud (io.agora.rtc.RtcEngine; the served engine needs native
// libraries and Agora's service): joining a channel succeeds locally and is reported on the main thread. No peer
// joins unless a runner or test acts as one through peerJoined / peerOffline.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.Random;

public class RtcEngine {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static RtcEngine instance;
    private final IRtcEngineEventHandler handler;
    private long joinedAt;
    private boolean speakerphone;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        instance = new RtcEngine(handler);
        return instance;
    }

    public static synchronized void destroy() {
        instance = null;
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    /**
     * Never checks the token or channel name and always returns 0, unlike Agora, which can refuse
     * a join.
     */
    public int joinChannel(String token, String channelName, String optionalInfo, int uid) {
        long start = SystemClock.elapsedRealtime();
        int id = uid != 0 ? uid : new Random().nextInt(Integer.MAX_VALUE) + 1;
        MAIN.post(() -> {
            if (instance != this) return;
            joinedAt = SystemClock.elapsedRealtime();
            handler.onJoinChannelSuccess(channelName, id, (int) (joinedAt - start));
        });
        return 0;
    }

    /**
     * Does nothing, unlike Agora, which stops sending local audio while muted.
     */
    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    public int enableAudio() {
        return 0;
    }

    public int disableAudio() {
        return 0;
    }

    public int enableLocalAudio(boolean enabled) {
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        speakerphone = enabled;
        return 0;
    }

    /**
     * Only stores the flag, unlike Agora, which switches the audio output.
     */
    public int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        speakerphone = defaultToSpeaker;
        return 0;
    }

    public boolean isSpeakerphoneEnabled() {
        return speakerphone;
    }

    private int sinceJoin() {
        return (int) (SystemClock.elapsedRealtime() - joinedAt);
    }

    /** Peer side: a remote user joins the channel of the current engine. */
    public static synchronized void peerJoined(int uid) {
        if (instance != null) instance.handler.onUserJoined(uid, instance.sinceJoin());
    }

    /** Peer side: a remote user leaves (reason Constants.USER_OFFLINE_QUIT) or drops. */
    public static synchronized void peerOffline(int uid, int reason) {
        if (instance != null) instance.handler.onUserOffline(uid, reason);
    }
}
