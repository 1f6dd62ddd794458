/*
 * Callbacks through which the share presenter reports share and forward results and shows or hides
 * a progress dialog; ShareAppMsgActivity implements all of them.
 */
package com.xh.arespunc.share.view;

import java.util.List;

public interface IShareAppMsgView {

    void onShareSuccess(String message);

    void onShareFailed(String message);

    void showProcess(String shareSubmitData);

    void hideProcess();

    void onForWardSuccess(String msg);

    void onForWardFailed(String msg);

    void forWardMsgCallBack(int code, String msg, List errorlist);

    void batchForwardMsgSuccess();

    void batchForwardMsgFailed(String msg);
}
