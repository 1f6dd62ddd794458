package com.xh.arespunc.bean.event;

/**
 * Description: 退出群聊界面
 */
public class QuitChatGroupEvent {
}
