/*
 * Declares what a group-editing screen offers its caller: the launching Intent, the member list
 * behind its adapter, and success or failure callbacks for deleting, quitting and updating groups.
 * It extends ISimpleBaseView, so implementers also receive its default progress and toast helpers.
 */
package com.xh.arespunc.chat.view;

import android.content.Intent;

import com.xh.arespunc.bean.ChatGroupMemberBean;
import com.xh.common.db.Session;

import java.util.List;

public interface IChatEditGroupView extends ISimpleBaseView {

    Intent getIntent();

    List<ChatGroupMemberBean> getAdapterList();

    void setAdapterDataList(List<ChatGroupMemberBean> list);

    void onDelChatGroupSuccess(Session session);

    void onDelChatGroupFailed(String msg);

    void onQuitChatGroupSuccess(String sessionId);

    void onQuitChatGroupFailed(String msg);

    void updateGroupCameraStatus(Long camera_visible);

    void setGroupShieldVisible(boolean isVisible);

    void setGroupShieldCheckable(boolean isCheckable);

    void showShieldInfo(List<Integer> submitShieldActions);

    void updateChatGroupSuccess(Session session);

    void updateChatGroupFailed(String msg);

    void hideProcess();

    void showProcess(String s);

    void updateCustomGroupSuccess(String contentString);

    void updateCustomGroupFailed(String s);


    void updateEditGroupName(String name);

    void initEditTitle();

    /**
     * Overloads the inherited showToast(String) with an int parameter; it is abstract here, so
     * each implementer must define it.
     */
    void showToast(int tips_modification_failed);


    void updateTitle(String resName);
}
