/*
 * Plays courseware audio alongside its own clock, so progress continues when the audio is missing
 * or shorter than the course. start posts a runnable that polls getCurrentPosition every 40 ms and
 * ends playback at duration. pause, seekTo and setSpeed rebase that clock through clockPosition
 * and clockStart. getCurrentPosition uses the MediaPlayer position while the player is playing and
 * otherwise extrapolates from the clock.
 */
package com.xh.player.audio;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

/**
 * MediaPlayer 播放课件音频，每 40ms 回调进度，到时长回调播放完成；
 * 音频无法播放时按时钟推进进度，课件动作照常播放
 */
class MediaPlayerManager implements IPlayerManager {
    private static final String TAG = "MediaPlayerManager";
    private static final long PROGRESS_INTERVAL = 40;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final IPlayerManager.PlayProgressCallBack callBack;
    private MediaPlayer mediaPlayer;
    private final int duration;
    private boolean playing;
    private float speed = 1f;
    /** 时钟计时：开始时刻与当时的位置 */
    private long clockStart;
    private int clockPosition;

    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // Progress is reported before the end check, so the last progress callback carries the
            // full duration before completion fires.
            int position = getCurrentPosition();
            callBack.onProgressChange(position);
            if (position >= duration) {
                pause();
                callBack.onCourseAudioPlayCompleted();
            } else {
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    MediaPlayerManager(String audioPath, int duration, IPlayerManager.PlayProgressCallBack callBack) {
        this.callBack = callBack;
        int audioDuration = 0;
        try {
            MediaPlayer player = new MediaPlayer();
            player.setDataSource(audioPath);
            player.prepare();
            audioDuration = player.getDuration();
            mediaPlayer = player;
        } catch (Exception e) {
            Log.e(TAG, "audio unavailable, timing by clock: " + audioPath, e);
        }
        // The longer of course and audio wins, e.g. a 60000 ms course with 62000 ms audio gives
        // 62000; a failed load leaves the audio length at 0.
        this.duration = Math.max(duration, audioDuration);
    }

    @Override
    public void start() {
        if (playing) {
            return;
        }
        playing = true;
        clockStart = SystemClock.uptimeMillis();
        // Audio starts only while the position is before the audio's end; past that point, timing
        // runs on the clock alone.
        if (mediaPlayer != null && clockPosition < mediaPlayer.getDuration()) {
            mediaPlayer.start();
            mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
        }
        handler.post(progressRunnable);
    }

    @Override
    public void pause() {
        // Freezes the position before clearing playing, because getCurrentPosition extrapolates
        // only while playing.
        clockPosition = getCurrentPosition();
        playing = false;
        handler.removeCallbacks(progressRunnable);
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void seekTo(int position) {
        // Clamped to 0..duration, and the audio seek is clamped again to the audio length, e.g.
        // duration 65000 with 62000 ms audio turns a seek to 64000 into an audio seek to 62000.
        clockPosition = Math.max(0, Math.min(position, duration));
        clockStart = SystemClock.uptimeMillis();
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(Math.min(clockPosition, mediaPlayer.getDuration()));
        }
    }

    @Override
    public int getCurrentPosition() {
        int position = clockPosition;
        if (playing) {
            position = mediaPlayer != null && mediaPlayer.isPlaying()
                    ? mediaPlayer.getCurrentPosition()
                    : clockPosition + (int) ((SystemClock.uptimeMillis() - clockStart) * speed);
        }
        return Math.min(position, duration);
    }

    @Override
    public int getDuration() {
        return duration;
    }

    @Override
    public void setSpeed(float speed) {
        // Rebases the clock first, so time already elapsed counts at the old speed.
        clockPosition = getCurrentPosition();
        clockStart = SystemClock.uptimeMillis();
        this.speed = speed;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
        }
    }

    @Override
    public void setVolume(float volume) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    @Override
    public void release() {
        pause();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
