/*
 * Declares the presenter contract for the conversation list. It initialises and refreshes Session
 * rows, applies pushed ChatMsg records and group-change beans, and shields or deletes contacts and
 * sessions. Session update, deletion, shielding and unshielding each have a success/failure
 * callback pair. Shield results come back as Long ids, although shieldsContact takes String ids.
 */
package com.xh.arespunc.chat.presenter;

import android.content.Context;

import com.xh.arespunc.push.ChatGroupChangeBean;
import com.xh.arespunc.push.ChatGroupMemberJoin;
import com.xh.arespunc.push.ChatGroupMemberLeaved;
import com.xh.common.db.ChatMsg;
import com.xh.common.db.ContactShields;
import com.xh.common.db.Session;

import java.util.List;

public interface IChatListPresenter {

    void onDestroy();

    void init();

    /**
     * The hasResume flag comes from the caller; updateSessionList takes the same flag.
     */
    void initChatDataList(boolean hasResume);

    void refreshUnReadMsgList();

    void refreshShieldsListAndNoteShieldList();

    void gotoSetting(Context context);

    String getTag();

    void notifyAddSession(Session session);

    void updateSpecialName(Session session);

    /**
     * Overloaded so a caller can refresh a row from a full Session or from its String id alone.
     */
    void refreshSessionOnPositionUnChange(Session session);

    void refreshSessionOnPositionUnChange(String sessionId);

    /**
     * Unlike the void refresh overloads, this one returns the Session found for the id.
     */
    Session refreshSession(String sessionId);

    void notifySessionToTop(Session session);

    void updateSessionList(boolean hasResume);

    void updateSessionSuccess();

    void updateSessionFailed(String error);

    void onDeleteSessionSuccess(String sessionId);

    void onDeleteSessionFailed(String error);

    void refreshSessionShieldStatus(List<ContactShields> shields);

    void refreshSessionMissingMsgList(ChatMsg chatMsg);

    void hideSwipeRefreshView();

    void updatePushChatMsg(ChatMsg chatMsg);

    void updateRevokeChatMsg(ChatMsg revoked);

    /**
     * Success reports ids as List<Long>, while shieldsContact below takes List<String>.
     * Implementations have to convert between the two forms.
     */
    void onShieldContactSuccess(List<Long> ids);

    void onShieldContactFailed(String error);

    void onUnShieldContactSuccess(List<Long> ids);

    void onUnShieldContactFailed(String error);

    /**
     * The consistent flag is passed alongside the id list, and its meaning is left to the
     * implementation.
     */
    void shieldsContact(List<String> ids, boolean consistent);

    void shieldsContactSession(Session session);

    void onUpdatePushMsgBack(Session session);

    void deleteSession(Session session);

    void onServerStateChangeSuccess(String url);

    void onServerStateChangeFailed(String errorMsg);

    void deleteSessionBySessionId(String sessionId);

    /**
     * 更新聊天群
     */
    void updateChatGroupChange(ChatGroupChangeBean bean);

    /**
     * 更新群成员变更
     */
    void updateChatGroupMemberLeaved(ChatGroupMemberLeaved mLeaved);

    /**
     * 更新新成员加入
     */
    void updateChatGroupNewMemberJoin(ChatGroupMemberJoin mJoin);

    /**
     * 获取最后一条聊天信息
     */
    void getLastChat();

    /**
     * 获取最后一条引导信息
     */
    void getLastGuideChat();

    /**
     * 获取努力模型相关
     */
    void getGuide();

    /**
     * 获取努力助手
     */
    void getAssist();
    void goGuide();
    void batchReadAck();
    boolean littleHelperVisible();

}
