/*
 * Holds one RtcEngine for the whole process and turns its call events into VoiceListener callbacks
 * on the main looper. A main-thread handler carries the posted notifications and what-coded
 * messages. These are an init timeout armed by initAudio, a join-wait timeout armed once the local
 * side joins, a reconnection timeout armed when the peer drops without quitting, and a
 * self-repeating one-second duration ticker. initAudio must run before joinChannel or any audio
 * control, since those do nothing without an engine. destory ends the session by clearing handler
 * messages, the engine, the stored channel name and queued signals.
 */
package com.zalnerex.agora;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.zalnerex.agora.entity.SignalingEvent;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 声网工具类
 *
 */
public class AgoraUtils {
    private static final String TAG = "CUSTOM_AGORA_UTIL_TAG";
    private static final String APP_ID = "YOUR_AGORA_APP_ID";
    /**
     * Message what-values for the handler; each timeout and the ticker uses its own code so
     * removeMessages can cancel one without touching the others.
     */
    private static final int START_TIMER_CODE = 0x65;
    private static final int PAUSE_TIMER_CODE = 0x66;
    /**
     * 一分钟之后初始化未完成或加入频道未成功，告知外部
     */
    private static final int INIT_OVERTIME = 0x69;
    /**
     * Armed by onUserOffline for any reason other than a deliberate quit, and cancelled if
     * onUserJoined fires again within WAIT_TIME.
     */
    private static final int RECONNECTION_WAIT_OVERTIME = 0x68;
    /**
     * 等待对方加入频道超时
     */
    private static final int JOIN_WAIT_OVERTIME = 0x67;
    /**
     * Ticker period in milliseconds, so currentTime counts whole seconds: the first tick reports
     * 0, the sixty-first reports 60.
     */
    private static final long ONE_SECOND = 1000;
    /**
     * Bound to the main looper in the constructor, so every delayed timeout and every posted
     * listener loop runs on the UI thread.
     */
    private AgoraHandler handler;
    /**
     * 初始化声网监控引擎
     */
    private RtcEngine mRtcEngine;
    /**
     * 频道通话持续时间
     */
    private long currentTime = 0;

    /**
     * Set true by initAudio and false by destory; setCalling lets callers override it in between.
     */
    private boolean isCalling = false;

    /**
     * 界面是否打开
     */
    private boolean isPageOpen = false;
    /**
     * 等待超时时间，一分钟
     */
    protected final static long WAIT_TIME = 60000;

    /**
     * Only consulted in onJoinChannelSuccess, where it receives the CALLING status for
     * currentChannelName.
     */
    private AudioCallBack audioCallBack;

    /**
     * 等待对方回复时候最后的一个信令
     */
    private SignalingEvent cacheSignal;

    /**
     * 在断开链接时，存储当前的频道名称，以便进行数据正确
     */
    private String currentChannelName;

    /**
     * 需要处理的信令，在初始化声网当前正在进行处理别的信令时存储该信令，做到信令不丢失
     */
    private List<SignalingEvent> needHandleSignal;

    /**
     * Each listener notification below is posted through handler, so VoiceListener methods run on
     * the main looper whatever thread the engine calls back on.
     */
    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onJoinChannelSuccess(channel, uid, elapsed);
            Log.d(TAG, "onJoinChannelSuccess--> channel :" + channel + " || uid:" + uid + "|| elapsed:" + elapsed);
            if (audioCallBack != null) {
                // Uses the name stored by joinChannel rather than the channel argument, so it
                // passes null if destory ran first.
                audioCallBack.updateSignalStatus(AgoraUtils.this.currentChannelName, VoiceCallStatusEnum.CALLING.getType());
            }
            if (handler != null) {
                // Joining succeeded, so the init timeout armed by initAudio must not fire.
                handler.removeMessages(INIT_OVERTIME);
                //发送消息，若为发起发信令一方，一分钟内自己加入频道成功，对方未加入到频道则告知外部直接结束通话
                handler.sendEmptyMessageDelayed(JOIN_WAIT_OVERTIME, WAIT_TIME);
                handler.post(() -> {
                    if (callBacks != null) {
                        for (VoiceListener callBack : callBacks) {
                            callBack.onJoinChannelSuccess(channel, uid, elapsed);
                        }
                    }
                });
            }
        }


        /**
         * 告知普通用户加入频道成功
         */
        @Override
        public void onUserJoined(int uid, int elapsed) {
            super.onUserJoined(uid, elapsed);
            Log.d(TAG, "onUserJoined--> uid:" + uid + "|| elapsed:" + elapsed);
            if (handler != null) {
                //对方已加入，取消等待加入和等待重连的超时
                handler.removeMessages(JOIN_WAIT_OVERTIME);
                handler.removeMessages(RECONNECTION_WAIT_OVERTIME);
                handler.post(() -> {
                    if (callBacks != null) {
                        for (VoiceListener callBack : callBacks) {
                            callBack.onUserJoined(uid, elapsed);
                        }
                    }
                });
            }
        }

        /**
         * 离开频道回调
         */
        @Override
        public void onLeaveChannel(RtcStats stats) {
            super.onLeaveChannel(stats);
            if (handler != null) {
                handler.post(() -> {
                    if (callBacks != null) {
                        for (VoiceListener callBack : callBacks) {
                            callBack.onLeaveChannel(stats);
                        }
                    }
                });
            }
            Log.d(TAG, "onLeaveChannel--> RtcStats:" + new Gson().toJson(stats));
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            super.onUserOffline(uid, reason);
            Log.d(TAG, "onUserOffline--> uid:" + uid + "|| reason :" + reason);
            if (handler != null) {
                // The quit-or-other decision is made per listener inside the posted block, so each
                // registered VoiceListener gets exactly one of onRemoteUserLeave or
                // onRemoteUserError.
                handler.post(() -> {
                    if (callBacks != null) {
                        for (VoiceListener callBack : callBacks) {
                            if (reason == Constants.USER_OFFLINE_QUIT) {
                                //判断掉线原因，reason == USER_OFFLINE_QUIT 则为直接挂断，这时候应该跟新本地状态，并告知UI该用户主动挂断
                                callBack.onRemoteUserLeave();
                            } else {
                                //其他原因导致对方下线，ui一般停留在正在语音通话中，等待重连
                                callBack.onRemoteUserError();
                            }
                        }
                    }
                });
                //不等于主动退出，默认对方断网（当然若对方关机时候也有可能进入这里），默认开启一分钟等待对方重连
                if (reason != Constants.USER_OFFLINE_QUIT) {
                    handler.sendEmptyMessageDelayed(RECONNECTION_WAIT_OVERTIME, WAIT_TIME);
                }
            }
        }

        // Warnings, errors and local audio state changes are only logged; none reach listeners or
        // touch the timeouts.
        @Override
        public void onWarning(int warn) {
            super.onWarning(warn);
            Log.d(TAG, "onWarning --> " + warn);
        }

        @Override
        public void onError(int err) {
            super.onError(err);
            Log.d(TAG, "onError --> " + err);
        }

        @Override
        public void onLocalAudioStateChanged(int state, int error) {
            super.onLocalAudioStateChanged(state, error);
            Log.d(TAG, "onLocalAudioStateChanged --> state:" + state + "|| error:" + error);
        }

        // A lost local connection is reported with the same onRemoteUserError as a remote drop,
        // but unlike onUserOffline it arms no reconnection timeout.
        @Override
        public void onConnectionLost() {
            super.onConnectionLost();
            if (handler != null) {
                handler.post(() -> {
                    if (callBacks != null) {
                        for (VoiceListener callBack : callBacks) {
                            callBack.onRemoteUserError();
                        }
                    }
                });
            }
        }
    };

    /**
     * Initialization-on-demand holder: the JVM creates the instance once, on the first getInstance
     * call, without explicit locking.
     */
    private static class AgoraHolder {
        private final static AgoraUtils instance = new AgoraUtils();
    }

    /**
     * Iterated directly by every notification loop, so it should only be changed on the main
     * thread and not from inside a listener callback.
     */
    private List<VoiceListener> callBacks = new ArrayList<>();

    /**
     * Private so the holder instance is the only one; the handler is built here so it exists
     * before any engine callback can use it.
     */
    private AgoraUtils() {
        handler = new AgoraHandler(Looper.getMainLooper());
    }

    /**
     * 获取单例
     */
    public static AgoraUtils getInstance() {
        return AgoraHolder.instance;
    }

    /**
     * 注册回调监听
     */
    public AgoraUtils addListener(VoiceListener listener) {
        if (callBacks == null) {
            callBacks = new ArrayList<>();
        }
        // Duplicates are detected with equals, so registering the same listener twice still yields
        // one callback per event; returning this allows chained registration.
        if (!callBacks.contains(listener)) {
            callBacks.add(listener);
        }
        return this;
    }

    /**
     * 释放回调接口
     */
    public void removeListener(VoiceListener listener) {
        if (callBacks != null) {
            callBacks.remove(listener);
        }
    }

    public class AgoraHandler extends Handler {
        public AgoraHandler(Looper mainLooper) {
            super(mainLooper);
        }

        @Override
        public void dispatchMessage(Message msg) {
            // Posted Runnables run through super first; they carry what 0 and match no case, while
            // the what-coded messages fall into the switch.
            super.dispatchMessage(msg);
            switch (msg.what) {
                //语音聊天时长计时
                case START_TIMER_CODE:
                    if (callBacks != null) {
                        for (VoiceListener callBack : callBacks) {
                            callBack.onCurrentCallDuration(currentTime);
                        }
                    }
                    // Reports before incrementing, so after startTimer the first tick fires
                    // immediately with 0 and each later tick one second later reports one more.
                    currentTime += 1;
                    // Re-arms itself; the ticker runs until pauseTimer or destory removes
                    // START_TIMER_CODE.
                    sendEmptyMessageDelayed(START_TIMER_CODE, ONE_SECOND);
                    break;
                //正在等待对方加入中去，超过默认的时间 需求是一分钟，需要告知UI超时状态
                case JOIN_WAIT_OVERTIME:
                    if (callBacks != null) {
                        for (VoiceListener callBack : callBacks) {
                            callBack.onJoinAfterWaitOtherOverTime();
                        }
                    }
                    break;
                case RECONNECTION_WAIT_OVERTIME:
                    if (callBacks != null) {
                        for (VoiceListener callBack : callBacks) {
                            callBack.onRemoteUserReconnectOverTime();
                        }
                    }
                    break;
                // Fires only if onJoinChannelSuccess did not remove it within WAIT_TIME after
                // initAudio.
                case INIT_OVERTIME:
                    if (callBacks != null) {
                        for (VoiceListener callBack : callBacks) {
                            callBack.initOverTime();
                        }
                    }
                    break;
            }
        }
    }


    /**
     * 初始化声网模块
     */
    public boolean initAudio(Context mContext) {
        // Resets the duration counter and any earlier init timeout so a re-initialisation starts
        // fresh.
        currentTime = 0;
        handler.removeMessages(INIT_OVERTIME);
        // An existing engine is destroyed before a new one is created, so at most one engine is
        // held.
        if (mRtcEngine != null) {
            RtcEngine.destroy();
            mRtcEngine = null;
            isCalling = false;
        }
        try {
            isCalling = true;
            // Passes the application context so the engine keeps no reference to the caller's
            // Activity; any exception from creation or setup is reported as false.
            mRtcEngine = RtcEngine.create(mContext.getApplicationContext(), APP_ID, mRtcEventHandler);
            mRtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_COMMUNICATION);
            //初始化默认一分钟内结束
            handler.sendEmptyMessageDelayed(INIT_OVERTIME, WAIT_TIME);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 加入频道，
     */
    public void joinChannel(String token, String channelName) {
        joinChannel(token, channelName, "");
    }

    public void joinChannel(String token, String channelName, String info) {
        joinChannel(token, channelName, info, 0);
    }

    /**
     * 加入频道
     */
    public void joinChannel(String token, String channelName, String info, int uid) {
        // Does nothing unless initAudio succeeded; the channel name is stored before joining so
        // onJoinChannelSuccess can report it.
        if (mRtcEngine == null) return;
        this.currentChannelName = channelName;
        mRtcEngine.joinChannel(token, channelName, info, uid);
    }

    /**
     * 声网底层给的接口，关闭较多情况下是静音处理
     */
    public boolean forbidVoice(boolean enable) {
        if (mRtcEngine == null) return false;
        // Passing true mutes the local stream; engine return codes below zero mean failure, so the
        // result is true only on success.
        return mRtcEngine.muteLocalAudioStream(enable) >= 0;
    }

    /**
     * 打开或关闭外放语音模块
     */
    public void openSpeaker(boolean open) {
        if (mRtcEngine == null) return;
        mRtcEngine.setEnableSpeakerphone(open);
    }


    public boolean isCalling() {
        return isCalling;
    }

    public void setCalling(boolean calling) {
        isCalling = calling;
    }

    public boolean isPageOpen() {
        return isPageOpen;
    }

    public void setPageOpen(boolean pageOpen) {
        isPageOpen = pageOpen;
    }

    public void destory() {
        currentChannelName = null;
        //释放以创建的任务
        if (handler != null) {
            // Passing null removes every pending message and posted Runnable, including listener
            // notifications not yet delivered.
            handler.removeCallbacksAndMessages(null);
        }
        if (mRtcEngine != null) {
            RtcEngine.destroy();
            mRtcEngine = null;
        }
        if(needHandleSignal != null){
            needHandleSignal.clear();
        }
        isCalling = false;
    }

    /**
     * 通话时长记录器
     */
    public void startTimer() {
        if (handler != null) {
            // Clearing first keeps a single ticker chain even if startTimer is called repeatedly;
            // currentTime is not reset, so a paused call resumes counting from where it stopped.
            handler.removeMessages(START_TIMER_CODE);
            handler.removeMessages(PAUSE_TIMER_CODE);
            handler.sendEmptyMessage(START_TIMER_CODE);
        }
    }

    /**
     * 暂停记录器
     */
    public void pauseTimer() {
        if (handler != null) {
            handler.removeMessages(START_TIMER_CODE);
            handler.removeMessages(PAUSE_TIMER_CODE);
        }
    }


    /**
     * 写入数据回调
     */
    public AudioCallBack getAudioCallBack() {
        return audioCallBack;
    }

    public void setAudioCallBack(AudioCallBack audioCallBack) {
        this.audioCallBack = audioCallBack;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    /**
     * 停用和启用音频
     */
    public void enableLocalAudio(boolean enable) {
        if (mRtcEngine != null) {
            // Toggles the audio module and local capture together, so false turns both off.
            if (enable) {
                mRtcEngine.enableAudio();
            } else {
                mRtcEngine.disableAudio();
            }
            mRtcEngine.enableLocalAudio(enable);
        }
    }
    public void setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        if (mRtcEngine == null) return;
        mRtcEngine.setDefaultAudioRoutetoSpeakerphone(defaultToSpeaker);
    }
    public int setEnableSpeakerphone(boolean enabled) {
        // -1 signals that no engine exists, in line with the engine's own negative failure codes.
        if (mRtcEngine == null) return -1;
        return mRtcEngine.setEnableSpeakerphone(enabled);
    }

    public boolean isSpeakerphoneEnabled() {
        if (mRtcEngine == null) return false;
        return mRtcEngine.isSpeakerphoneEnabled();
    }

    public SignalingEvent getCacheSignal() {
        return cacheSignal;
    }

    public void setCacheSignal(SignalingEvent cacheSignal) {
        this.cacheSignal = cacheSignal;
    }

    public String getCurrentChannelName() {
        return currentChannelName;
    }

    public void setCurrentChannelName(String currentChannelName) {
        this.currentChannelName = currentChannelName;
    }

    /**
     * Returns the live queue, which stays null until addNeedHandleSignal is first called.
     */
    public List<SignalingEvent> getNeedHandleSignal() {
        return needHandleSignal;
    }

    /**
     * Creates the queue lazily; entries keep insertion order and are only cleared by destory.
     */
    public void addNeedHandleSignal(SignalingEvent needHandleSignal) {
        if(this.needHandleSignal == null){
            this.needHandleSignal = new ArrayList<>();
        }
        this.needHandleSignal.add(needHandleSignal);
    }
}
