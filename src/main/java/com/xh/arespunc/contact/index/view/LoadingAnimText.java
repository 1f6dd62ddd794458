/*
 * Animates trailing dots beside a title while something loads. startLoading sets the loading text,
 * shows the dots view and posts message 0. Each message 0 advances the dot count and reposts
 * itself after 500 ms, so the dots keep cycling. finishLoading removes pending ticks and posts -1,
 * which shows loadedText, hides the dots and resets the state. The no-argument Handler binds to
 * the looper of the thread that constructs this object, so the ticks and text updates run on that
 * thread.
 */
package com.xh.arespunc.contact.index.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

public class LoadingAnimText {

    private String loadingText;
    private String loadedText;

    private TextView tvTitle;
    private TextView tvLoadingPoints;

    private int count = 0;
    private boolean isLoading = false;

    public LoadingAnimText(TextView tvTitle, TextView tvLoadingPoints, String loadingText, String loadedText) {
        this.tvTitle = tvTitle;
        this.tvLoadingPoints = tvLoadingPoints;
        this.loadingText = loadingText;
        this.loadedText = loadedText;
    }

    /**
     *  开始加载
     */
    public void startLoading() {
        // Without this guard a second call would start another chain of message 0 and double the
        // tick rate.
        if (isLoading) return;

        // With no title view nothing is started and isLoading stays false.
        if (tvTitle != null) {
            tvTitle.setText(loadingText);
            tvLoadingPoints.setVisibility(View.VISIBLE);
            handler.sendEmptyMessage(0);
            isLoading = true;
        }
    }

    /**
     * Takes effect at the next finishLoading, when message -1 is handled.
     */
    public void setLoadedText(String loadedText ){
        this.loadedText = loadedText;
    }

    public boolean isLoading(){
        return isLoading;
    }

    /**
     *  结束加载
     */
    public void finishLoading(){
        // Removing queued ticks first keeps a pending tick from reposting itself after the loaded
        // text is shown.
        handler.removeMessages(0);
        handler.sendEmptyMessage(-1);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == -1) {
                tvTitle.setText(loadedText);
                tvLoadingPoints.setVisibility(View.GONE);
                isLoading = false;
                count = 0;
            } else {
                count++;
                // Keeps count in 1..3: after a tick at 3 the count becomes 4, is reset to 1, and
                // one dot is shown again.
                if (count > 3) count = 1;

                switch (count) {
                    case 1:
                        if (tvLoadingPoints != null) {
                            tvLoadingPoints.setText(".");
                        }
                        break;
                    case 2:
                        if (tvLoadingPoints != null) {
                            tvLoadingPoints.setText("..");
                        }
                        break;
                    case 3:
                        if (tvLoadingPoints != null) {
                            tvLoadingPoints.setText("...");
                        }
                        break;
                }

                // Each tick schedules the next one, and the chain runs until finishLoading removes
                // message 0.
                handler.sendEmptyMessageDelayed(0, 500);
            }
        }
    };

}
