/*
 * Declares group chat editing: looking up a group's session and creating, updating or deleting a
 * group; the last three return nothing and take no callback.
 */
package com.xh.arespunc.chat.model;

import com.xh.arespunc.bean.ChatGroupMemberBean;
import com.xh.common.db.Session;

import java.util.List;

public interface IEditChatGroupModel {
    Session getSession(String groupId);

    void deleteChatGroup(String groupId, boolean clearMsg);

    void updateChatGroup(final String groupId, String groupName, int groupRemind, List<ChatGroupMemberBean> memberBeans);

    void createChatGroup(final String groupName, String groupAvatar, int id, List<ChatGroupMemberBean> memberBeans);
}
