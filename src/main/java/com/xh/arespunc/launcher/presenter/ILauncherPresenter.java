/*
 * Presenter contract for the launcher screen's startup work, from model setup and data refresh to
 * version upload and launch extras.
 */
package com.xh.arespunc.launcher.presenter;

import android.os.Bundle;

public interface ILauncherPresenter {
    /**
     * 初始化 Model层
     */
    void initModel();

    /**
     * 初始化数据
     */
    void initData();

    /**
     * 更新数据
     */
    void updateData();

    void onDestroy();

    /**
     * 切换启动屏图片
     */
    void switchLauncherImage();

    String getTag();

    void uploadVersionInfo();

    void handlerExtras(Bundle bundle);
}
