/*
 * Declares the callbacks for a one-to-one chat settings screen, such as contact and class details,
 * remark name, friend deletion or request results, service status and progress display. It does
 * not extend ISimpleBaseView, so its showProcess and hideProcess have no default bodies.
 */
package com.xh.arespunc.chat.view;

import com.xh.arespunc.bean.GroupStatusInfo;
import com.xh.common.db.Contact;

public interface IChatEditSingleView{


    void showMsg(String msg);

    void onDeleteFriendSuccess();

    void onDeleteFriendFailed(String msg);

    void onSendAddFriendReqSuccess();

    void onSendAddFriendReqFailed(String msg);

    void setName(Contact contactUser);

    void setClassInfo(String classesName);

    void setRemarkName(String note);

    void setButtonContent(String content);

    void hideAddbutton();

    void setGroupFunction(GroupStatusInfo groupStatusInfo);

    void refreshServerStatus(boolean isClosed);

    void alertConfirmDeleteFriend(String contactId);

    void alertConfirmEndService(String sessionId);

    void showRemarkName(boolean isShow);

    void setGroupInfo(String groupInfo);

    void showProcessBar(String s);

    void hideProcessBar(String err);

    void hideProcess();

    void showProcess(String content);
}
