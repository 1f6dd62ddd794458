/*
 * String constants naming message kinds and broadcast actions. Interface fields are implicitly
 * public static final, so each value is a compile-time constant that Java copies into every class
 * that uses it, and changing a value means rebuilding those classes.
 */
package com.xh.arespunc.push;

public interface MsgConstant {
    /**
     * 来自通知中心(app)的消息定义
     */
    String NOTIFY_MESSAGE = "app-notification";
    /**
     * These values are plain camel-case words. The ones near the end that are marked as broadcasts
     * use upper-case or dotted package-style names instead.
     */
    String NEW_SERVICE_MESSAGE = "newServiceMessage";
    String GROUP_CHANGED = "groupChanged";
    String GROUP_TRANSFER_APPLY = "groupTransferApply";
    String GROUP_TRANSFER_AGREE = "groupTransferAgree";
    String GROUP_DISBANDED = "groupDisbanded";
    String NEW_GROUP_MESSAGE = "newGroupMessage";
    String NEW_GROUP_MEMBER_JOINED = "newGroupMemberJoined";
    String GROUP_MEMBER_LEAVED = "groupMemberLeaved";
    String GROUP_PURVIEW_CHANGE = "groupPurviewChange";
    String GROUPMESSAGEREVOKE = "groupMessageRevoke";
    String GROUP_MESSAGE_READ = "groupMessageRead";
    String NEW_MESSAGE = "newMessage";
    String SINGLE_MESSAGE_READ = "singleMessageRead";
    String MESSAGEREVOKE = "messageRevoke";
    String NEW_MAKE_FRIEND_REQUEST = "newMakeFriendRequest";
    String AGREE_MAKE_FRIEND_REQUEST="agreeMakeFriendRequest";
    String SIGNALING = "signaling";
    String FRIEND_SHIP_DEPARTED = "friendshipDeparted";
    String REFRESH = "refresh"; //课程刷新
    String STUDENT_REFRESH_EDIT = "student_refresh_edit";//课程刷新

    /**
     * The constant name and its value share the same spelling, so renaming one without the other
     * leaves them out of step.
     */
    String SEND_GROUP_CRATE_SUCCESS = "SEND_GROUP_CRATE_SUCCESS";//创建群广播
    String RESPONSE_SEND_MESSAGE = "com.xh.arespunc.broadcast.responseSendMessage";//发送消息后的消息返回
    String RESPONSE_CONTACT_UPDATE_SUCCESS = "com.xh.arespunc.broadcast.contactUpdateSuccess";//更新联系人成功
}
