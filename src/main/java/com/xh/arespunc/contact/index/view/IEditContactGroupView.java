/*
 * View contract for editing a contact group: member list results, adapter data, toasts, progress,
 * and update or delete success.
 */
package com.xh.arespunc.contact.index.view;

import com.xh.arespunc.bean.ChatGroupMemberBean;

import java.util.List;

public interface IEditContactGroupView {

    void onChatGroupMemberListBack(List<ChatGroupMemberBean> datas);

    void setAdapterData(List<ChatGroupMemberBean> chatGroupMemberBeans);

    void showToast(String array);

    void showToast(int resId);

    void updateGroupSuccess();

    void showProcess(String msg);

    void hideProcess();

    void deleteGroupSuccess(String resultMap);
}
