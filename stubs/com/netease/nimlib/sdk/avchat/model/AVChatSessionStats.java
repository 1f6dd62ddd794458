// Stand-in for the NetEase NIM AVChat SDK (com.netease.nimlib.sdk.avchat.model): session statistics of a call.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatSessionStats {
    public int sessionDuration;
}
