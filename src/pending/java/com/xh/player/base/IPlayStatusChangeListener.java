package com.xh.player.base;

public interface IPlayStatusChangeListener {
    /**
     * @param status -1 未开始，0 播放中，1 暂停
     */
    void onStatusChange(int status);
}
