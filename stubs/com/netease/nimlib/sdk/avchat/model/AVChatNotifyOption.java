// Stand-in for the NetEase NIM AVChat SDK (com.netease.nimlib.sdk.avchat.model): what a call carries to the callee.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatNotifyOption {
    public String extendMessage;
}
