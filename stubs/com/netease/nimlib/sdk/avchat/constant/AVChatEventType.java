// Stand-in for the NetEase NIM AVChat SDK (com.netease.nimlib.sdk.avchat.constant): the callee's answers.
package com.netease.nimlib.sdk.avchat.constant;

public enum AVChatEventType {
    CALLEE_ACK_AGREE, CALLEE_ACK_REJECT, CALLEE_ACK_BUSY
}
