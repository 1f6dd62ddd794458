// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.auth): online-state observation, got from
// NIMClient.getService.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

public interface AuthServiceObserver {
    void observeOnlineStatus(Observer<StatusCode> observer, boolean register);
}
