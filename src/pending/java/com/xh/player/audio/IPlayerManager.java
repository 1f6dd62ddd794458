package com.xh.player.audio;

/**
 * 课件音频播放器
 */
public interface IPlayerManager {

    interface PlayProgressCallBack {
        /**
         * @param progress 当前进度（毫秒）
         */
        void onProgressChange(int progress);

        void onCourseAudioPlayCompleted();
    }

    void start();

    void pause();

    void seekTo(int position);

    int getCurrentPosition();

    int getDuration();

    void setSpeed(float speed);

    void setVolume(float volume);

    void release();
}
