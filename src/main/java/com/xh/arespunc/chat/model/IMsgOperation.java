/*
 * Declares the model-side handlers for message menu actions; most take a group id and the target
 * ChatMsg, while msgMultiChoice and msgDelete take nothing and msgQuote takes only the message.
 */
package com.xh.arespunc.chat.model;

import com.xh.common.db.ChatMsg;

/**
 * 点击长按消息 弹出消息操作对象的选项，由mode实现功能
 */
public interface IMsgOperation {
    void msgMenuSendNote(int groupId, ChatMsg msg);

    void msgMenuSendQuiz(int groupId, ChatMsg msg);

    void msgCopy(int groupId, ChatMsg msg);

    void msgForward(int groupId, ChatMsg msg);

    void msgMenuTop(int groupId, ChatMsg msg);

    void msgMenuCollection(int groupId, ChatMsg msg);

    void msgMultiChoice();

    void msgGroupAdd(int groupId, ChatMsg msg);

    void msgRevoke(int groupId, ChatMsg msg);

    void msgDelete();

    void msgQuote(ChatMsg msg);

    void aiDayi(int groupId, ChatMsg msg);

    void handWritingCreate(int groupId, ChatMsg msg);
}
