/*
 * Declares a session-list presenter contract that repeats most of IChatListPresenter's members and
 * adds operations over several sessions at once. These cover deleting a list of sessions or group
 * ids, forwarding messages to many sessions, pinning a session with a DataCallback, and batch read
 * acknowledgement. Unlike the chat-list contract, initChatDataList and updateSessionList take no
 * hasResume flag. There is also no init, hideSwipeRefreshView or guide-related method.
 */
package com.xh.arespunc.chat.presenter;

import android.content.Context;

import com.xh.arespunc.bean.ForwardMsgBean;
import com.xh.arespunc.push.ChatGroupChangeBean;
import com.xh.arespunc.push.ChatGroupMemberJoin;
import com.xh.arespunc.push.ChatGroupMemberLeaved;
import com.xh.common.db.ChatMsg;
import com.xh.common.db.ContactShields;
import com.xh.common.db.Session;
import com.xh.common.http.DataCallback;

import java.util.List;

public interface IGroupSendChatListPresenter {

    void onDestroy();

    void initChatDataList();

    void refreshUnReadMsgList();

    void refreshShieldsListAndNoteShieldList();

    void gotoSetting(Context context);

    String getTag();

    void notifyAddSession(Session session);

    void updateSpecialName(Session session);

    void refreshSessionOnPositionUnChange(Session session);

    void refreshSessionOnPositionUnChange(String sessionId);

    Session refreshSession(String sessionId);

    void notifySessionToTop(Session session);

    void updateSessionList();

    void updateSessionSuccess();

    void updateSessionFailed(String error);

    void onDeleteSessionSuccess(String sessionId);

    void onDeleteSessionFailed(String error);

    void refreshSessionShieldStatus(List<ContactShields> shields);

    void refreshSessionMissingMsgList(ChatMsg chatMsg);

    void updatePushChatMsg(ChatMsg chatMsg);

    void updateRevokeChatMsg(ChatMsg revoked);

    void onShieldContactSuccess(List<Long> ids);

    void onShieldContactFailed(String error);

    void onUnShieldContactSuccess(List<Long> ids);

    void onUnShieldContactFailed(String error);

    void shieldsContact(List<String> ids, boolean consistent);

    void shieldsContactSession(Session session);

    void onUpdatePushMsgBack(Session session);

    void deleteSession(Session session);
    /**
     * The batch form of deleteSession: it takes a whole List of sessions, whereas deleteGroups
     * below takes plain String group ids.
     */
    void deleteSessions(List<Session> session);

    void onServerStateChangeSuccess(String url);

    void onServerStateChangeFailed(String errorMsg);

    void deleteSessionBySessionId(String sessionId);

    /**
     * 更新聊天群
     */
    void updateChatGroupChange(ChatGroupChangeBean bean);
    /**
     * The content goes in as three Strings (extra, message, type) for a single target Session.
     */
    void forWardGroupMsg(Session session, String extra, String message, String type);
    void batchReadAck();
    /**
     * Each ForwardMsgBean carries one message, so several different messages can go to several
     * sessions in one call.
     */
    void batchForwardMsg(List<Session>sessions,List<ForwardMsgBean>forwardMsgBeans);
    /**
     * The timestamp is supplied by the caller. Completion is reported through DataCallback<Void>,
     * so a success delivers no data.
     */
    void setupSessionTop(String sessionId, boolean isTop, long currentTimeMillis, DataCallback<Void> dataCallback);
    /**
     * Sends one content string, with its content and extra type strings, to a list of sessions, in
     * contrast to the per-message beans of batchForwardMsg.
     */
    void forwardSingleMsg(List<Session>sessions,String content,String contentType,String extraType);
    void deleteGroups(List<String> mGroupIds);
    /**
     * 更新群成员变更
     */
    void updateChatGroupMemberLeaved(ChatGroupMemberLeaved mLeaved);

    /**
     * 更新新成员加入
     */
    void updateChatGroupNewMemberJoin(ChatGroupMemberJoin mJoin);

    boolean littleHelperVisible();
}
