// Stand-in for the NetEase NIM AVChat SDK (com.netease.nimlib.sdk.avchat.constant): the kind of call.
package com.netease.nimlib.sdk.avchat.constant;

public enum AVChatType {
    AUDIO
}
