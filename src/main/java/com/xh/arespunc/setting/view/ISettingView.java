/*
 * View callbacks the settings presenter drives: version text, messages, progress indicator.
 */
package com.xh.arespunc.setting.view;

public interface ISettingView {
    void setVersionInfo(String versionInfo);

    void showMsg(String errorMsg);

    void showProgressBar();

    void hideProgressBar();
}
