/*
 * Callbacks for the forwarding screen's share result and progress display.
 */
package com.xh.arespunc.msgforward.view;

public interface IMsgForWardView {
    void onShareSuccess(String string);

    void onShareFailed(String msg);

    void showProcess(String msg);

    void hideProcess();
}
