/*
 * Declares the callbacks for a session-list screen that also handles forwarding. These include the
 * session list, per-position item notices, and success and failure results for forwarding, batch
 * forwarding and sharing.
 */
package com.xh.arespunc.chat.view;

import com.xh.arespunc.chat.beans.GroupSendBean;
import com.xh.common.db.Session;

import java.util.List;

public interface IGroupSendChatListView {

    List<Session> getSessionList();

    void onInitChatListBack(List<Session> list);

    void onDeleteSessionSuccess();

    void onDeleteSessionFailed(String msg);


    void refreshBottomUnreadCnt();


    void showMsg(String text);


    void updateSessionFailed(String msg);

    void updateSessionSuccess();

    void notifyItemChange(int pos);

    void notifyItemChange(int pos, String unreadCnt);

    void setPopMenuVisible(boolean isVisible);

    void hideProcessBar();

    void showProcessBar(String s);

    void notifyItemRemove(int pos);

    void notifyItemAdd(int pos);

    void forWardGroupMessageSuccess(String user_name);

    /**
     * This is the only default method here, and its body is empty, so an implementer that does not
     * override it ignores the GroupSendBean list.
     */
    default void onGroupSendListSuccess(List<GroupSendBean> list) {
    }

    void setTitle(String title);

    void deleteSessionsSuc();

    void onShareSuccess(String toastContent);

    void onShareFailed(String errorMessage);

    void batchForwardMsgSuccess();

    void batchForwardMsgFailed(String errorMessage);
}
