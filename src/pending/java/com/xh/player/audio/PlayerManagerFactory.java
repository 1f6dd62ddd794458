package com.xh.player.audio;

/**
 * 按类型创建课件音频播放器
 */
public class PlayerManagerFactory {

    public enum Type {
        /** android.media.MediaPlayer */
        MEDIA_PLAYER
    }

    private Type type = Type.MEDIA_PLAYER;

    public void setType(Type type) {
        this.type = type;
    }

    /**
     * @param duration 课件时长（毫秒），音频无法播放时按此时长计时
     */
    public IPlayerManager create(String audioPath, int duration, IPlayerManager.PlayProgressCallBack callBack) {
        switch (type) {
            case MEDIA_PLAYER:
            default:
                return new MediaPlayerManager(audioPath, duration, callBack);
        }
    }
}
