package com.xh.player.model;

import android.graphics.RectF;

import com.xh.player.action.base.BaseAction;

import java.util.List;

/**
 * 课件数据与音频播放状态
 */
public interface IPlayerModel {
    /** 读取课件配置与动作，创建音频播放器 */
    void initCwpData();

    boolean isInitError();

    /** PPT、PDF，其余为画板课件（如 IMAGE） */
    String getCourseType();

    String getSubCourseType();

    /** 由本应用微课录制生成 */
    boolean isMicroRecord();

    /** 1 我的笔迹，2 画板笔迹，3 PDF 笔迹 */
    int getHandWiringViewType();

    /** 录制时课件区域的宽高 */
    int[] getCourseWidthHeight();

    /** 画板全高 */
    int getCourseFullHeight();

    int getPowerPointCanvasHeight();

    int getAxisUnit();

    String getDefaultStrokePath();

    String getPdfResourcePath();

    void setPdfResourcePath(String resourcePath);

    List<RectF> getPDFCoverBlockList();

    String getAudioAmplitudeFile();

    List<BaseAction> getAllActions();

    int getDuration();

    /** -1 未开始，0 播放中，1 暂停 */
    int getCurrentStatus();

    boolean equalsStatus(int status);

    int getPreviewTimePoint();

    void setPreviewTimePoint(int previewTimePoint);

    void seekTo(int progress);

    void startPlayer();

    void pausePlayer();

    void setPlayerSpeed(float speed);

    void setVolume(float volume);

    /** 是否按笔迹缓存点加速定位 */
    boolean shouldCachePointEnable();

    /** 动作为缓存点时返回其序号并移除，否则 null */
    Integer cachePointMapGetAndRemove(BaseAction action);

    void onDestroy();
}
