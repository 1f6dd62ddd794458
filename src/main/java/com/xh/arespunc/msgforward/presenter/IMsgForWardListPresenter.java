/*
 * Declares the contract of a session-list presenter. By signature it covers loading and refreshing
 * sessions, shielding contacts, and deleting or updating sessions, the last three each with a
 * success and a failure callback. It also covers forwarding messages and web content to chosen
 * sessions.
 */
package com.xh.arespunc.msgforward.presenter;

import com.xh.arespunc.bean.ForwardMsgBean;
import com.xh.arespunc.share.bean.WebViewJsBean;
import com.xh.common.db.ChatMsg;
import com.xh.common.db.ContactShields;
import com.xh.common.db.Session;

import java.util.List;

public interface IMsgForWardListPresenter {

    void initChatDataList();

    void refreshShieldsList();

    void refreshUnReadMsgList();

    void deleteSessionBySessionId(String sessionId);

    void refreshSessionMissingMsgList(ChatMsg chatMsg);

    void refreshSessionShieldStatus(List<ContactShields> contactShields);

    void notifyAddSession(Session session);

    String getTag();

    Session refreshSession(String sessionId);

    void notifySessionToTop(Session session);


    void sendAppSharedMsg(String shareBean, List<Session> sessions);

    /**
     * Two overloads take either a Session or just its id.
     */
    void refreshSessionOnPositionUnChange(Session session);

    void refreshSessionOnPositionUnChange(String sessionId);

    void deleteSession(String sessionId);

    void updatePushChatMsg(ChatMsg msg);

    /**
     * Success callbacks carry contact ids as Long, while the failure callbacks carry only a
     * session id string.
     */
    void onShieldContactSuccess(List<Long> contactIds);

    void onShieldContactFailed(String sessionId);


    void onUnShieldContactSuccess(List<Long> contactIds);

    void onUnShieldContactFailed(String sessionId);

    void onDeleteSessionSuccess(String sessionId);

    void onDeleteSessionFailed(String sessionId);

    void shieldsContactSession(Session session);

    /**
     * Takes a list of string results plus a boolean shield flag.
     */
    void shieldsContact(List<String> result, boolean shield);

    void onUpdatePushMsgBack(Session session);


    void addorRemoveSession(Session session, int position);

    /**
     * Forwarding inputs come in several shapes: ChatMsg histories, a single content string with
     * type and sign, ForwardMsgBean lists, and WebViewJsBean lists.
     */
    void batchForwardHistoryMsg(List<Session> sessions, List<ChatMsg> chatMsgList);

    void forWardMsg(List<Session> list, String videoJsonString, String chatMsgType, String sign);

    void forwardSingleMsg(List<Session> list, String content, String chatMsgType, String sign);

    void forWardGroupMsg(Session result, String content, String chatMsgType, String sign);

    void batchForwardMsg(List<Session> list, List<ForwardMsgBean> forwardMsgBeanList);

    void batchForwardGroup(List<Session> list, List<WebViewJsBean> webViewJsBean);

    /**
     * Unlike batchForwardGroup, this takes session id strings and an isSession flag instead of
     * Session objects.
     */
    void batchForwardGroupSimple(List<String> sessionIds, List<WebViewJsBean> webViewJsBeans, boolean isSession);

    void updateSessionList();

    void updateSessionSuccess();

    void updateSessionFailed(String sessionId);

    void hideSwipeRefreshView();

    void onDestroy();

}
