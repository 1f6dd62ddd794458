/*
 * Wraps MediaRecorder for one recording at a time. startRecord creates a timestamp-named file and
 * starts a ticker on the main looper; stopRecord or cancelRecord release the recorder and report
 * through the listener. The ticker and the stop and cancel paths share recorder, filePath and
 * startTime, and a null recorder means idle. Every end path goes through release, which removes
 * the ticker before freeing the recorder.
 */
package com.xh.common.audiorecod;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.xh.common.util.FileUtil;

import java.io.File;
import java.io.IOException;

/**
 * Records a voice message (AMR) into the cache folder. While recording, onUpdate gets the elapsed
 * ms every 100 ms; the recording stops by itself at TimeUtils.MAX_RECORD_TIME seconds. A stop
 * after less than two seconds, or a cancel, deletes the file and reports onCancel.
 */
public class AudioRecorderUtils {
    /**
     * Main-looper handler, so ticks and listener calls run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    private String filePath;
    private long startTime;
    private OnAudioStatusUpdateListener listener;

    public interface OnAudioStatusUpdateListener {
        void onUpdate(long time);

        void onStop(String audioPath);

        void onCancel(boolean isLongTimeCancel);
    }

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            long time = SystemClock.elapsedRealtime() - startTime;
            // Once checkCanRecord rejects the elapsed time, the ticker ends the recording through
            // the normal stop path.
            if (!TimeUtils.checkCanRecord(time)) {
                stopRecord();
                return;
            }
            if (listener != null) {
                listener.onUpdate(time);
            }
            // Reschedules itself every 100 ms; removing the callback in release is what ends the
            // loop.
            handler.postDelayed(this, 100);
        }
    };

    public void setOnAudioStatusUpdateListener(OnAudioStatusUpdateListener listener) {
        this.listener = listener;
    }

    public void startRecord() {
        // Ignored while a recording runs, so a second start can't replace the active recorder.
        if (recorder != null) {
            return;
        }
        File dir = new File(FileUtil.getCachePath(), "audio");
        dir.mkdirs();
        // The file is named after TimeUtils.getCurrentTime with an .amr suffix, inside the audio
        // folder of the cache path.
        filePath = new File(dir, TimeUtils.getCurrentTime() + ".amr").getAbsolutePath();
        recorder = new MediaRecorder();
        try {
            // MediaRecorder needs the source, format, encoder and output file set in this order
            // before prepare and start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            // A failed setup frees the recorder, deletes the file and reports onCancel(false).
            release();
            cancel(false);
            return;
        }
        // Timing starts only after start succeeds.
        startTime = SystemClock.elapsedRealtime();
        handler.post(ticker);
    }

    public void stopRecord() {
        if (recorder == null) {
            return;
        }
        // Measured before release, so the time spent stopping isn't counted.
        long time = SystemClock.elapsedRealtime() - startTime;
        boolean ok = release();
        // A failed stop is handled like a too-short recording: the file is deleted and
        // onCancel(false) is reported.
        if (!ok || TimeUtils.mintimeLimit(time)) {
            cancel(false);
        } else if (listener != null) {
            listener.onStop(filePath);
        }
    }

    public void cancelRecord(boolean isLongTimeCancel) {
        if (recorder == null) {
            return;
        }
        release();
        cancel(isLongTimeCancel);
    }

    private void cancel(boolean isLongTimeCancel) {
        FileUtil.deleteFilePath(filePath);
        if (listener != null) {
            listener.onCancel(isLongTimeCancel);
        }
    }

    /**
     * Stops and frees the recorder; false when the recording could not be finished.
     */
    private boolean release() {
        // The ticker is removed first, so no tick runs against a released recorder.
        handler.removeCallbacks(ticker);
        boolean ok = true;
        try {
            // MediaRecorder.stop throws when no valid audio was captured; the recorder is still
            // released below either way.
            recorder.stop();
        } catch (RuntimeException e) {
            ok = false;
        }
        recorder.release();
        recorder = null;
        return ok;
    }
}
