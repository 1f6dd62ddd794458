/*
 * Implements the SDK's AVChatStateObserver with every callback left as a no-op. A subclass handles
 * only the events it overrides.
 */
package com.xh.arespunc.chat.nim;

import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;

/**
 * Call-state observer with empty callbacks; subclasses override the ones they need.
 */
public class SimpleAVChatStateObserver implements AVChatStateObserver {
    /**
     * Events that a subclass does not override, including network quality and session stats, are
     * dropped without any effect.
     */
    @Override
    public void onCallEstablished() {
    }

    @Override
    public void onUserJoined(String account) {
    }

    @Override
    public void onUserLeave(String account, int event) {
    }

    @Override
    public void onNetworkQuality(String account, int quality, AVChatNetworkStats stats) {
    }

    @Override
    public void onConnectionTypeChanged(int netType) {
    }

    @Override
    public void onSessionStats(AVChatSessionStats sessionStats) {
    }
}
