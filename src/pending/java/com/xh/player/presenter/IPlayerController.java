package com.xh.player.presenter;

import com.xh.player.base.IPlayerPrepareListener;
import com.xh.player.base.IPlayerProgressChangeListener;

/**
 * 播放控制
 */
public interface IPlayerController {
    void setPlayerPrepareCallBack(IPlayerPrepareListener listener);

    void setPlayerProgressChangeCallBack(IPlayerProgressChangeListener listener);

    /**
     * @param coursePath 解压后的课件目录
     */
    void initCourse(String coursePath);

    /** 从当前进度播放，播完后从头播放 */
    void startPlayer();

    void startPlayer(int progress);

    void resumePlayer();

    void pausePlayer();

    void pausePlayer(int progress);

    int getDuration();

    /** 是否允许手指拖动课件 */
    void setScrollEnable(boolean scrollEnable);
}
