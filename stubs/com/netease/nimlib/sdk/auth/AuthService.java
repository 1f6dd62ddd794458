// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.auth): sign-in service, got from NIMClient.getService.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

public interface AuthService {
    AbortableFuture<LoginInfo> login(LoginInfo info);

    void logout();
}
