/*
 * Settings presenter contract: show the app version and refresh contacts.
 */
package com.xh.arespunc.setting.presenter;

public interface ISettingPresenter {
    void initVersion();

    void updateContactData();
}
