/*
 * Carries the chat message that a voice-message post refers to, set once at construction.
 */
package com.xh.arespunc.bean.event;

import com.xh.common.db.ChatMsg;

/**
 * Description: 发语音消息
 */
public class PostVoiceMsgAckEvent {

    private ChatMsg chatMsg;

    public PostVoiceMsgAckEvent(ChatMsg chatMsg){
        this.chatMsg = chatMsg;
    }

    public ChatMsg getChatMsg() {
        return chatMsg;
    }
}
