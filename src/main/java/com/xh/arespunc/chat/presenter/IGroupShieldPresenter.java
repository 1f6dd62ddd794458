/*
 * Declares a presenter that reads a Bundle, toggles a group-wide shield flag and updates shield
 * state for a list of group members.
 */
package com.xh.arespunc.chat.presenter;

import android.os.Bundle;

import com.xh.arespunc.bean.ChatGroupMemberBean;

import java.util.List;

public interface IGroupShieldPresenter {
    void initData(Bundle extras);

    void toggleGroupAllShield(boolean isChecked);

    void updateGroupShield(List<ChatGroupMemberBean> list);
}
