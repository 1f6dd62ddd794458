/*
 * Callbacks that a forwarding list screen implements so a presenter can hand it the session list,
 * refresh, add or remove single rows by position, toggle a progress bar and swipe-refresh
 * indicator, and report paired success and failure results for sharing, deletion, update and batch
 * or group forwarding.
 */
package com.xh.arespunc.msgforward.view;

import com.xh.common.db.Session;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：消息转发的列表功能
 */
public interface IMsgForWardListView {
    List<Session> getSessionList();

    void onShareSuccess(String msg);

    void notifyItemChange(int postion);

    void notifyItemChange(int postion, String flag);

    void notifyItemAdd(int position);

    void notifyItemRemove(int position);

    void onInitChatListBack(List<Session> sessions);

    void onDeleteSessionSuccess();

    void onDeleteSessionFailed(String msg);

    void updateSessionSuccess();

    void updateSessionFailed(String s);

    void batchForwardMsgSuccess();

    void batchForwardMsgFailed(String msg);

    void onShareFailed(String msg);

    /**
     * Takes the selected session ids together with Session objects and an int type in one call.
     */
    void selectSessions(ArrayList<String> sessionIds, ArrayList<Session> sessionNames, int type);

    void showProcessBar(String msg);

    void hideProcessBar();

    void hideSwipeRefreshView();

    void forWardGroupMessageSuccess(String msg);

    void forWardGroupMessageError(String msg, List ls);

    void showMsg(String msg);
}
