package com.xh.player.presenter;

public interface IAudioPlayerStatusProvider {
    /** -1 未开始，0 播放中，1 暂停 */
    int getCurrentStatus();
}
