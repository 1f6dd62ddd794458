/*
 * Declares the presenter contract for building and editing a group chat. It turns Contacts or a
 * session id into ChatGroupMemberBean lists, creates, updates, quits or deletes a group, and reads
 * Session and Contact data. Updates and deletions each have a success callback taking a Session
 * and a failure callback taking an error String.
 */
package com.xh.arespunc.chat.presenter;

import android.content.Context;
import android.content.Intent;

import com.xh.arespunc.bean.ChatGroupMemberBean;
import com.xh.common.db.Contact;
import com.xh.common.db.Session;

import java.util.ArrayList;
import java.util.List;

public interface IChatEditGroupPresenter {

    /**
     * 处理进入编辑群页面时传递的消息，传递过来的可以是创建群的联系人，也可以是更换群名称返回的数据。如果是的团队群聊天增加成员，可能是CommonWebViewActivity群列表返回的数据。
     */
    void initData(Intent intent);

    /**
     * 更新扩展内容,这里主要处理的是群聊中点击第一个或者最后一个item时(加成员或删成员,点击那个参数传到这里来)
     * @param type 需要处理的类型,1为加成员,2为删成员
     */
    void initActionBeans(List<ChatGroupMemberBean> dataList,boolean edit,String type);

    /**
     * The singleChat flag lets the caller say whether the contacts form a one-to-one chat or a
     * group when the member list is built.
     */
    List<ChatGroupMemberBean> createMemberList(List<Contact> contacts,boolean singleChat);

    List<ChatGroupMemberBean> createMemberListByGroupId(String sessionId);

    /**
     * 获取群名称
     */
    String createChatGroupName(List<Contact> checked);

    /**
     * 获取群成员和群管理员信息
     * @param type 1为群成员 2为群管理员
     */
    List<ChatGroupMemberBean> getSessionInfo(String type);

    /**
     * 创建群
     */
    void createChatGroup(int gropType,String groupName,ArrayList<ChatGroupMemberBean> chatGroupMemberList);
    /**
     * updateChatGroup requires an ArrayList, while updateCustomGroup on the next line accepts any
     * List. Both are keyed by a String session id.
     */
    void updateChatGroup(String sessionId, ArrayList<ChatGroupMemberBean> groupList);
    void updateCustomGroup(String sessionId,List<ChatGroupMemberBean> list);
    void updateChatGroupSuccess(Session session);

    void updateChatGroupFailed(String error);

    List<Integer> getMembersPushOnEditGroup();

    /**
     * The session id is a Long here, unlike the String ids used elsewhere in this interface, so
     * callers holding a String must convert it.
     */
    void updateGroupCameraStatus(Long sessionId,String groupUrl);

    void quitChatGroup(Session session);

    void onDelChatGroupSuccess(Session session);

    void onDelChatGroupFailed(String error);

    boolean isSessionCreator();

    /**
     * 获取群成员列表的使用
     */
    Session getSession();
    /**
     * Overload that looks up a Session by explicit id, alongside the no-argument form above.
     */
    Session getSession(String sessionId);
    Contact getMyself();

    /**
     * 初始化退群时显示的文本信息
     */
    String initExitGroupText(Context context);

    /**
     * 删除并且退出群聊
     */
    void deleteAndExitGroup(boolean editState);

    /**
     * The payload is an untyped Object, so an implementation has to cast it according to the type
     * string it receives.
     */
    void onMsgEvent(String type,Object data);

    void getGroupShieldInfo(String type);
}
