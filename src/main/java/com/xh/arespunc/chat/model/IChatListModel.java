/*
 * Declares the data operations behind a chat session list: reading stored sessions, refreshing
 * unread and pushed messages, syncing the recent session list, deleting sessions, loading contacts
 * and history, and shielding contacts. Most results arrive asynchronously through DataCallback,
 * while getChatList and getChatListOnlySession return lists directly.
 */
package com.xh.arespunc.chat.model;

import android.util.Pair;

import com.xh.arespunc.bean.SessionListResBean;
import com.xh.arespunc.bean.ShieldsContactReqBean;
import com.xh.arespunc.requestbean.ChatMsgHistoryReqBean;
import com.xh.common.db.ChatMsg;
import com.xh.common.db.ServerContact;
import com.xh.common.db.Session;
import com.xh.common.http.DataCallback;

import java.util.List;

public interface IChatListModel {
    List<Session> getChatList();

    /**
     * Two callbacks are taken, so a session update can be reported apart from the pairing of a
     * session with its unread messages.
     */
    void refreshUnReadMsgList(DataCallback<Session> sessionUpdateCallback, DataCallback<Pair<Session, List<ChatMsg>>> unreadMsgListCallback, List<Session> unReadSessionList);

    void updatePushChatMsg(ChatMsg pushChatMsg, DataCallback<Pair<Session, List<ChatMsg>>> callback);

    @SuppressWarnings("unused")
    void refreshSessionUnReceiverMsgList(Session session, ChatMsg anchorMsg, DataCallback<Pair<Session, List<ChatMsg>>> callback);

    void updateRecentSessionList(boolean hasSetTop, DataCallback<SessionListResBean> callback);

    void deleteSession(Session session, DataCallback<String> callback);

    void loadContact(String userId, DataCallback<ServerContact> callback);

    void loadHistoryMsgList(String userId, ChatMsg firstMsg, ChatMsgHistoryReqBean request, @SuppressWarnings("unused") DataCallback<List<ChatMsg>> callback);

    void updateRevokeMsg(ChatMsg msg);

    /**
     * Results come back through AbstractSessionCallBack rather than DataCallback.
     */
    void requestUpdateSessionInfo(String toPeer, AbstractSessionCallBack callBack);
    List<Session> getChatListOnlySession();

    void shieldsContacts(ShieldsContactReqBean shieldsContactReqBean, DataCallback<List<Long>> callback);

    void unShieldsContacts(ShieldsContactReqBean shieldsContactReqBean, DataCallback<List<Long>> callback);

    /**
     * These four methods return void and take no callback, so any result must reach callers by
     * some other channel.
     */
    void getShieldContactList();

    void getNoteShieldList();

    void getAllAllowPermissionList();

    void getOAPermissionList();

}
