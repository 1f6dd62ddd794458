package com.xh.sockethelper.interfaces;

/**
 * Values are command codes; 6 and 7 do not follow on from 10 and 11.
 */
public interface ICmd {//websoket 含有信号灯
    int TEACHER_OUT_LINE = 10; //老师掉线
    int TEACHER_ONELINE = 11; //老师重连
    int STU_ONLINE_CHANGE = 6; //学生上线通知
    int STU_OUTLINE_CHANGE = 7; //学生下线通知
}
