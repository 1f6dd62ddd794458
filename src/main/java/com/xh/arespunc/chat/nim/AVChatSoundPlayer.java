/*
 * Singleton around at most one Android ToneGenerator. play replaces any running tone with a new
 * generator at maximum volume, and stop ends and releases it. Both methods are synchronized on the
 * instance, so one thread cannot release the generator while another starts it.
 */
package com.xh.arespunc.chat.nim;

import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * Plays the call tones until stopped: the ring of an incoming call, or the ring-back while an outgoing call
 * waits to be answered.
 */
public class AVChatSoundPlayer {

    public enum RingerTypeEnum {
        CONNECTING(ToneGenerator.TONE_SUP_RINGTONE),
        RING(ToneGenerator.TONE_CDMA_CALL_SIGNAL_ISDN_NORMAL);

        final int tone;

        RingerTypeEnum(int tone) {
            this.tone = tone;
        }
    }

    private static final AVChatSoundPlayer INSTANCE = new AVChatSoundPlayer();
    private ToneGenerator toneGenerator;

    public static AVChatSoundPlayer instance() {
        return INSTANCE;
    }

    public synchronized void play(RingerTypeEnum type) {
        // Any current tone is released first, so switching from RING to CONNECTING never leaves
        // two generators alive.
        stop();
        // RING plays on the ringer stream, and every other type, which here means CONNECTING,
        // plays on the voice-call stream. A new generator is needed each time because stop
        // releases the old one.
        toneGenerator = new ToneGenerator(type == RingerTypeEnum.RING ? AudioManager.STREAM_RING : AudioManager.STREAM_VOICE_CALL,
                ToneGenerator.MAX_VOLUME);
        toneGenerator.startTone(type.tone);
    }

    public synchronized void stop() {
        if (toneGenerator != null) {
            toneGenerator.stopTone();
            toneGenerator.release();
            toneGenerator = null;
        }
    }
}
