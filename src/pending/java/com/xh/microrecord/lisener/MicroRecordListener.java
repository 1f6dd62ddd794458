package com.xh.microrecord.lisener;

/**
 * 录制进度与打包回调（主线程）
 */
public interface MicroRecordListener {
    void onRecordProgress(long time);

    void onPackageCourseStart();

    void onPackageCourseProgress(int progress);

    /**
     * @param path      课件包路径
     * @param thumbnail 缩略图路径
     * @param duration  时长（毫秒）
     */
    void onPackageCourseComplete(String path, String thumbnail, long duration);
}
