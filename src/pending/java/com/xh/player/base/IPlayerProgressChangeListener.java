package com.xh.player.base;

public interface IPlayerProgressChangeListener {
    /**
     * @param progress 播放进度（毫秒）
     */
    void onProgressChange(int progress);

    void onPlayComplete();
}
