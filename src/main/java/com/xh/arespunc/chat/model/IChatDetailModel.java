/*
 * Declares what a chat model must provide: message lists fetched by a sequence value, updates to
 * stored messages and voice-read state, a session id with a platform flag, sending text, voice,
 * image and note messages, and revoking or deleting a message.
 */
package com.xh.arespunc.chat.model;

import com.xh.common.db.ChatMsg;

import java.util.List;

public interface IChatDetailModel {

    List<ChatMsg> msgList(long seq);

    List<ChatMsg> newMsgList(long seq);

    List<ChatMsg> getNewMsgs(long seq);

    void updateChatMsg(ChatMsg chatMsg);

    void updateVoiceReadChatMsg(ChatMsg localMsg);

    void setSessionId(String sessionId, boolean isPlatform);

    String getSessionId();

    void sendTextMsg(String text);

    void sendVoiceMsg(String voicePath, int voiceSize);

    void sendImageMsg(String imagePath, int imageWith, int imageHeight);

    void sendNoteMsg(String imagePath, int imageWith, int imageHeight);

    void msgRevoke(int selectPostion, ChatMsg msg);

    void deleteMsg(String chatmsg_id);

}
