// Stand-in for the NetEase NIM AVChat SDK (com.netease.nimlib.sdk.avchat): the call-session observer.
package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;

/**
 * The SDK's real observer declares more callbacks than these six.
 */
public interface AVChatStateObserver {
    void onCallEstablished();

    void onUserJoined(String account);

    void onUserLeave(String account, int event);

    void onNetworkQuality(String account, int quality, AVChatNetworkStats stats);

    void onConnectionTypeChanged(int netType);

    void onSessionStats(AVChatSessionStats sessionStats);
}
