/*
 * String codes for the stages of a websocket connection, from starting and reconnecting to
 * failure, error and success.
 */
package com.xh.sockethelper.interfaces;

public interface IConnectStatus {
    String WS_CONNECT_BEGIN="ws_connect_begin";
    String WS_CONNECT_RECONNECT="ws_connect_reconnect";
    String WS_CONNECT_FAILE="ws_connect_faile";
    String WS_CONNECT_ERROR="ws_connect_error";
    String WS_CONNECT_SUCCESS="ws_connect_success";
    String WS_CONNECT_NEED_WARN_USER="ws_connect_need_warn_user";  //需要服务通知用户
}
