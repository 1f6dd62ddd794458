package com.xh.arespunc.bean.event;

/**
 * Description: 转发消息
 */
public class ForwardMsgEvent {
}
