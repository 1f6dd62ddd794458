package com.xh.sockethelper.interfaces;

public interface IMsgSendType {
    int CMD_DEFAULT = 0;  //必有的
    int CMD_MAST = 1;  //controlMsg的主属性
    int UNICAST = 2;    //单播（点对点）
    int BROADCAST = 3; //广播  在房间某人给其他人播放的消息
    int CREATE_CLASS = 4;  //创建班级（房间）
    int RECEIVE = 5;  //接收推流
    /**
     * DISCONNECT shares the value 1 with CMD_MAST, so a switch on this field cannot hold both
     * cases.
     */
    int DISCONNECT = 1; //断网了服务器要发他  客户端暂时不用用到
    int REPORT_URL = 201; //上报推流用的URL
    int PUSH_URL = 202;//返回推流用的URL
}
