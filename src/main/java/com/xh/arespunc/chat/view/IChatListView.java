/*
 * Declares what a session-list screen exposes: its current Session list, a callback with the
 * loaded list, per-position change, add and remove notices, and results for deleting and updating
 * sessions.
 */
package com.xh.arespunc.chat.view;

import com.xh.common.db.Session;

import java.util.List;

public interface IChatListView {

    List<Session> getSessionList();

    void onInitChatListBack(List<Session> list);

    void onDeleteSessionSuccess();

    void onDeleteSessionFailed(String msg);


    void refreshBottomUnreadCnt();

    void reloadList();

    void showMsg(String text);

    void showHeadContent(String content);

    void guideMsgPush(Session session);

    void updateSessionFailed(String msg);

    void updateSessionSuccess();

    void notifyItemChange(int pos);

    void notifyDataSetChanged();

    /**
     * This overload of notifyItemChange also carries an unread count, passed as a String rather
     * than a number.
     */
    void notifyItemChange(int pos, String unreadCnt);

    void setPopMenuVisible(boolean isVisible);

    void hideProcessBar();

    void jump2ChatDetailFromAssist(String sessionName, String sessionId);

    void showProcessBar(String s);

    void hideSwipeRefreshView();

    void notifyItemRemove(int pos);

    void notifyItemAdd(int pos);

    void refreshGuideVisible(Boolean isVisible, Session session);
}
