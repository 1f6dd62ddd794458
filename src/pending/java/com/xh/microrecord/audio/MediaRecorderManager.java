package com.xh.microrecord.audio;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;

/**
 * 用 MediaRecorder 录 AMR 音频，录制中每 100ms 回调一次时长
 */
public class MediaRecorderManager {
    private static final String TAG = "MediaRecorderManager";
    private static final long PROGRESS_INTERVAL = 100;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder mediaRecorder;
    private IRecordCallBack recordCallBack;
    private boolean recording;
    private long startTime;
    private long duration;

    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (!recording) {
                return;
            }
            if (recordCallBack != null) {
                recordCallBack.onRecordProgress(getCurrentAudioTime());
            }
            handler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    public MediaRecorderManager(Context context) {
        this.context = context;
    }

    public void setRecordCallBack(IRecordCallBack recordCallBack) {
        this.recordCallBack = recordCallBack;
    }

    public boolean isRecording() {
        return recording;
    }

    public long getCurrentAudioTime() {
        return recording ? SystemClock.elapsedRealtime() - startTime : duration;
    }

    public void startRecord(String audioFile) {
        if (recording) {
            return;
        }
        new File(audioFile).getParentFile().mkdirs();
        MediaRecorder recorder = new MediaRecorder(context);
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(audioFile);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            Log.e(TAG, "startRecord", e);
            recorder.release();
            return;
        }
        mediaRecorder = recorder;
        recording = true;
        duration = 0;
        startTime = SystemClock.elapsedRealtime();
        handler.post(progressRunnable);
    }

    public void stopRecord() {
        if (!recording) {
            return;
        }
        duration = getCurrentAudioTime();
        recording = false;
        handler.removeCallbacks(progressRunnable);
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            Log.e(TAG, "stopRecord", e);
        }
        mediaRecorder.release();
        mediaRecorder = null;
    }
}
