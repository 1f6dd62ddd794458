/*
 * Intent action strings used to start or stop the app's socket services.
 */
package com.xh.sockethelper.interfaces;

public interface IWebSocketIntentAction {

    String DOHANDEL_ALL_MSG_INTENTSERVICE_ACTION = "dohandel_all_msg_intentservice_action";


    String KEEP_ALIVE_ACTION="keep_alive_action";
    String SOCKET_SEND_MSG_ACTION="socket_send_msg_action";
}
