// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk): the online states the stand-in reports
// (none of them stops automatic re-login).
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN, NET_BROKEN, LOGINED;

    public boolean wontAutoLogin() {
        return false;
    }
}
