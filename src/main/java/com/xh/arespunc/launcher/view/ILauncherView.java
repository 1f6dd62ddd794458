/*
 * Contract the launcher activities implement so their presenter can update and route the screen.
 */
package com.xh.arespunc.launcher.view;

public interface ILauncherView {
    void showMsg(String msg);

    void startMain();

    void changeLauncherImage(int imageRes);

    void showContactInitFailedDialog(int errorCode, String msg);
}
