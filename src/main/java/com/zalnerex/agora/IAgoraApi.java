package com.zalnerex.agora;

import android.content.Context;

/**
 * 语音聊天，声网模块封装定义
 */
public interface IAgoraApi {

    /**
     * 处理语音聊天信令入口，后台返回的语音聊天信令数据都通过该方法接入，再根据业务处理该信令
     *
     * @param callBack     回调例如写入记录丢数据等 回调函数
     */
    @Deprecated
    void launchAcceptVoice(Context context, Long userId, String AppID, Long SSRC, String CName, String token, AudioCallBack callBack);


    /**
     * 获取到对方的消息之后，根据对方的用户指令包括自己UI的控制  响应对应具体的功能 比如同意之后需要结束vibrator 取消timer等等
     */
    void handleSignaling(Context context, Long userId, String CName, Long SSRC, String token, String AppID, String nickName, AudioCallBack callBack);

    /**
     * 在发送信令的时候执行的操作，比如接听超过1分钟，写入数据后主动结束语音聊天，UI等根据UI情况结束对应操作
     */
    void handleExceptionSignal(Long ssrc, Long userId, String cName, AudioCallBack callBack);

    /**
     * 发起语音，在外部直接调用本地UI将发送界面直接显示，不进行判断和加载
     */
    void launchSendVoice(Context context, Long userId, Long phone, String channelName, AudioCallBack callBack);

    /**
     * 确定当前是否可以接受和发起语音通信，该状态需要绑定生命周期和UI一起进行维护
     */
    boolean canCallOther();

    /**
     * 该api用来做进入后台时候的操作，切换的时候当前已经出于语音通信过程中
     */
    void handleBackStage();
}
