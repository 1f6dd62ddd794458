// Stand-in for the NetEase NIM AVChat SDK (com.netease.nimlib.sdk.avchat.model): one call, as both sides see it.
package com.netease.nimlib.sdk.avchat.model;

import java.io.Serializable;

public class AVChatData implements Serializable {
    private final long chatId;
    private final String account;
    private final String extra;

    public AVChatData(long chatId, String account, String extra) {
        this.chatId = chatId;
        this.account = account;
        this.extra = extra;
    }

    public long getChatId() { return chatId; }
    public String getAccount() { return account; }
    public String getExtra() { return extra; }

    @Override
    public String toString() {
        return "AVChatData{chatId=" + chatId + ", account=" + account + ", extra=" + extra + "}";
    }
}
