/*
 * Stand-in for the maker's courseware video engine (com.xh.player.util, ExoPlayer based): no video
 * decoder here, so no course video plays; resume requests complete at once.
 */
package com.xh.player.util;

import android.content.Context;
import android.view.ViewGroup;

import com.xh.player.action.base.BaseAction;
import com.xh.player.widget.XhExoVideoPlayer;

import java.util.List;
import java.util.Map;

public class VideoPlayerManager {

    public void init(Context context, boolean fullScreen, ViewGroup fullScreenContainer, ViewGroup bottomContainer) {
    }

    public void setOnInteractStatusListener(XhExoVideoPlayer.OnInteractStatusListener listener) {
    }

    public void setVideoUrlPathMap(Map<String, String> videoUrlPathMap) {
    }

    /** 课件动作中的视频动作 */
    public void setVideoActions(List<BaseAction> actions) {
    }

    /** 定位前：time 之前的视频动作复位 */
    public void beforePreview(long time) {
    }

    /** 定位后：time 处应在播放的视频标记为已播放 */
    public void resetPlayedStatus(long time) {
    }

    public void resumeCurrentVideo(Runnable resumed) {
        resumed.run();
    }

    public void pauseCurrentVideo() {
    }

    public void setSpeed(float speed) {
    }

    public void release() {
    }
}
