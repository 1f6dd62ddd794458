/*
 * Declares callbacks for group shield settings, reporting all-member and per-member updates; it
 * inherits the progress and toast defaults from ISimpleBaseView.
 */
package com.xh.arespunc.chat.view;

import com.xh.arespunc.bean.ChatGroupMemberBean;

import java.util.List;

public interface IGroupShieldView extends ISimpleBaseView {

    void setAllShield(boolean isAll);

    void updateGroupShieldSuccess();

    void updateGroupShieldFailed(String msg);

    void changeAllShieldSuccess(boolean b);

    void changeAllShieldFailed(boolean isAll);

    void showShieldMemberList(List<ChatGroupMemberBean> list);
}
