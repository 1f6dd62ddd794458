/*
 * Contract for a socket-message handler: an identifying tag plus a callback.
 */
package com.xh.sockethelper.interfaces;

public interface SocketMsgDoHandAction {
    String getCreateTag(); //创建标志

    void doHandleMsg(Object obj);

}
