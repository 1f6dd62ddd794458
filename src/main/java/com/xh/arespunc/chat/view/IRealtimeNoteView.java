/*
 * Declares view callbacks for starting, restarting and closing a connection, toggling handwriting
 * and sending a finished image path.
 */
package com.xh.arespunc.chat.view;

/**
 * 实时板书View
 *
 */

public interface IRealtimeNoteView {
    void startConnection();

    void changeHandwritingStatus();

    void sendFinishPic(String imgPath);

    void restartConnection();

    void closeConnection();
}
