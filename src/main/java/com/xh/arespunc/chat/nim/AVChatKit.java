/*
 * Routes incoming audio/video calls from the NetEase NIM AVChat SDK. init stores the context and
 * registers three observers: incoming call, hangup and timeout. When the device is already in a
 * call, an incoming call is answered with a control command and dropped. Otherwise the call is
 * kept in the shared static avChatData and handed to tryOpenIncomingCall, which opens the call
 * screen in the foreground or rings and may post a notification in the background. A hangup that
 * matches the stored chat, or any timeout, goes through clearChatData to reset that state. init
 * must run before calls arrive, because getContext supplies strings and intents.
 */
package com.xh.arespunc.chat.nim;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.xh.arespunc.R;
import com.xh.arespunc.app.ResponseApplication;
import com.xh.arespunc.chat.nim.common.AVChatExtra;
import com.xh.arespunc.chat.view.AVChatActivity;
import com.xh.arespunc.main.view.MainActivity;
import com.xh.common.base.XHApplication;
import com.xh.common.util.ContextMessage;
import com.xh.xhcore.common.http.strategy.LogUtils;
import com.zalnerex.provider.utils.notification.XhNotification;
import com.zalnerex.provider.utils.notification.XhNotificationManager;

public class AVChatKit {

    public static AVChatData avChatData;
    private static final String TAG = AVChatKit.class.getSimpleName();
    private static Context context;
    //音视频主界面是否在启动中
    private static boolean mainTaskLaunching;
    /**
     * Derived from the class hash code, so the same id is used to post, replace and cancel the one
     * call notification.
     */
    public static final int NOTIFICATION_ID = AVChatKit.class.hashCode();


    //来电观察者
    private static Observer<AVChatData> inComingCallObserver = new Observer<AVChatData>() {
        @Override
        public void onEvent(AVChatData avChatData) {

            String extra = avChatData.getExtra();

            LogUtils.d(TAG, "Extra Message->" + extra);
            // 本地忙时回复忙碌，否则打开来电
            if (AVChatProfile.getInstance().isAVChatting()
                    || AVChatManager.getInstance().getCurrentChatId() != 0) {
                LogUtils.i(TAG, "reject incoming call data =" + avChatData.toString() + " as local phone is not idle");
                // Sends the command against the incoming chat's id and returns, so avChatData and
                // the busy flag still describe the current call.
                AVChatManager.getInstance().sendControlCommand(avChatData.getChatId(), (byte) 9, null);
                return;
            }

            // Stored before opening so that incomingCall and the hangup check can read it later.
            AVChatKit.avChatData = avChatData;
            tryOpenIncomingCall(avChatData);
        }
    };

    private static Observer<AVChatCommonEvent> callHangupObserver = new Observer<AVChatCommonEvent>() {
        @Override
        public void onEvent(AVChatCommonEvent callHangupInfo) {
            LogUtils.d(TAG, "对方挂断");
            // Only a hangup whose chat id equals the stored call clears state. Rejected calls are
            // never stored, so their hangups leave the active call alone.
            if (null != AVChatKit.avChatData && AVChatKit.avChatData.getChatId() == callHangupInfo.getChatId()) {
                clearChatData();
            }
        }
    };

    private static Observer<Integer> timeoutObserver = new Observer<Integer>() {
        @Override
        public void onEvent(Integer integer) {
            // Clears on every timeout event, whatever the Integer value is.
            clearChatData();
        }
    };

    /**
     * ************************************* 初始化 ****************************************
     */
    public static void init() {

        setContext(ResponseApplication.getResApp());
        // Only called here, with true. The same method with false would remove all three
        // observers.
        registerAVChatIncomingCallObserver(true);
    }

    public static void setContext(Context context) {
        AVChatKit.context = context;
    }

    /**
     * ************************************* 主界面相关 ****************************************
     */
    public static Context getContext() {
        return context;
    }

    public static void setMainTaskLaunching(boolean mainTaskLaunching) {
        AVChatKit.mainTaskLaunching = mainTaskLaunching;
    }

    public static boolean isMainTaskLaunching() {
        return mainTaskLaunching;
    }

    /**
     * ******************************* config ********************************
     */
    private static void registerAVChatIncomingCallObserver(boolean register) {
        AVChatManager.getInstance().observeIncomingCall(inComingCallObserver, register);
        AVChatManager.getInstance().observeHangUpNotification(callHangupObserver, register);
        AVChatTimeoutObserver.getInstance().observeTimeoutNotification(timeoutObserver, register, true);
    }

    /**
     * 来电入口。应用在前台时直接打开来电界面；在后台时响铃，并在主界面存在时发出来电通知。
     */
    public static void tryOpenIncomingCall(AVChatData data) {
        // The foreground path opens the screen through incomingCall, which reads the stored
        // avChatData rather than the data argument.
        if (ContextMessage.isAppOnForeground()) {
            XhNotificationManager.cancel(NOTIFICATION_ID);
            // 应用在前台，直接打开来电界面
            incomingCall();
        } else {
            LogUtils.d(TAG, "activityList = " + (ContextMessage.getActivityList() == null
                    ? "null" : ContextMessage.getActivityList()));
            // With no activity list, the method returns before ringing or marking busy, and
            // avChatData stays set.
            if (ContextMessage.getActivityList() == null) {
                return;
            }
            AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.RING);
            // Marking busy here makes the incoming observer reject any second call while this one
            // rings.
            AVChatProfile.getInstance().setAVChatting(true);

            if (ContextMessage.getActivityList().size() > 0) {

                // The notification is posted only when MainActivity is alive. Otherwise the phone
                // rings with no notification.
                if (ContextMessage.contains(MainActivity.class)) {
                    // Gson returns null for a null extra string, which the next check handles.
                    AVChatExtra avChatExtra = new Gson().fromJson(data.getExtra(), AVChatExtra.class);

                    if (null != avChatExtra) {

                        // Example: a role of "teacher_math" maps to the teacher label, an empty
                        // role maps to "", and a role like "admin" stays as its raw text.
                        String str = avChatExtra.getRole();
                        if (TextUtils.isEmpty(avChatExtra.getRole())) {
                            str = "";
                        } else if (avChatExtra.getRole().contains("teacher")) {
                            str = getContext().getString(R.string.nim_chat_incoming_call_role_teacher);
                        } else if (avChatExtra.getRole().contains("student")) {
                            str = getContext().getString(R.string.nim_chat_incoming_call_role_student);
                        }

                        String content = avChatExtra.getUserName() + str;

                        // The tap target carries this call's data. The observer stored the same
                        // object just before calling.
                        Intent intent = AVChatActivity.incomingCallIntent(getContext(), data, 0);

                        // 创建 Builder
                        XhNotification.Builder builder = new XhNotification.Builder();
                        builder.setId(NOTIFICATION_ID)
                                .setAppName(XHApplication.getXHApplication().getResources().getString(R.string.app_name))
                                .setAutoCancel(true)
                                .setTitle("在线答疑")
                                .setContent(content + " 正在向您发起在线答疑邀请，请点击前往。")
                                .setDuration(50000L)
                                .setSmallIcon(R.drawable.icon_launcher)
                                .setIntent(intent)
                                .setIntentType(0);
                        // 发出通知
                        XhNotificationManager.notify(builder.build());
                    }
                }
            }
        }
    }

    public static void outgoingCall(Context context, String account, String displayName, int callType) {
    }

    // 打开来电界面
    public static void incomingCall() {
        // After clearChatData this is a no-op, so a stale tap or foreground switch opens nothing.
        if (avChatData != null) {
            AVChatProfile.getInstance().setAVChatting(true);
            AVChatActivity.incomingCall(getContext(), avChatData, 0);
        }
    }

    /**
     * 清除前一次通话记录
     */
    public static void clearChatData() {
        // Nulling the call stops later hangups from matching and makes incomingCall do nothing.
        avChatData = null;
        AVChatProfile.getInstance().setAVChatting(false);

        // Ringing and the notification start in the background branch of tryOpenIncomingCall, but
        // the app may have come to the foreground since, so they are stopped either way.
        XhNotificationManager.cancel(NOTIFICATION_ID);
        AVChatSoundPlayer.instance().stop();
    }

}
