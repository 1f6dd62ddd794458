/*
 * Runs the ringing and dialing screen of a voice online-answer call on top of the NIM audio/video
 * SDK, for both caller and callee. It is started through outgoingCall or incomingCall, and
 * parseIntent reads those intent extras back to fix the call direction and build an
 * AVChatController. initView then registers the SDK observers and shows the matching UI. A caller
 * first asks the presenter to create an online-answer record and places the SDK call only in
 * showCreateOnlineSuccess, while a callee waits for an accept or reject tap. An established call
 * hands off to SyncImageActivity; hangup, busy or reject acks, timeouts and login loss hang up
 * through the controller and finish, and the observers are removed in onDestroy.
 */
package com.xh.arespunc.chat.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.xh.arespunc.R;
import com.xh.arespunc.bean.EndOnlineAnswerReqBean;
import com.xh.arespunc.bean.OnlineAnswerReqBean;
import com.xh.arespunc.bean.OnlineAnswerResBean;
import com.xh.arespunc.chat.model.ChatDetailModel;
import com.xh.arespunc.chat.nim.AVChatController;
import com.xh.arespunc.chat.nim.AVChatProfile;
import com.xh.arespunc.chat.nim.AVChatSoundPlayer;
import com.xh.arespunc.chat.nim.AVChatTimeoutObserver;
import com.xh.arespunc.chat.nim.SimpleAVChatStateObserver;
import com.xh.arespunc.chat.nim.common.AVChatExtra;
import com.xh.arespunc.chat.presenter.AVChatPresenter;
import com.xh.arespunc.ui.utils.XyMmkvUtil;
import com.xh.common.base.BaseActivity;
import com.xh.common.constants.UserInfo;
import com.xh.common.widget.WidthDensityImageView;
import com.xh.logutils.LogManager;
import com.xh.sync.SyncImageActivity;
import com.xh.view.ToastUtil;
import com.xh.xhcore.common.http.strategy.LogUtils;
import com.xh.xhcore.common.statistic.DataCollectionUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 语音在线答疑页面
 */
public class AVChatActivity extends BaseActivity<IAVChatView, AVChatPresenter> implements IAVChatView, View.OnClickListener {

    /**
     * Assigned by the view binder, so these are null before binding and again after unbind.
     */
    TextView tv_name;
    ImageView iv_oa_label;
    TextView  tv_reject;
    TextView  tv_accept;
    TextView  tv_cancel;
    Group     gp_receiver;
    WidthDensityImageView  iv_user_icon;
    TextView               tv_status;

    /**
     * Set from KEY_IN_CALLING in parseIntent; it picks the callee or caller branch in showUI,
     * showLaunchUI, the timeout observer and the OnlineAnswerData built on connect.
     */
    private boolean mIsInComingCall     = false;//是否是被叫
    /**
     * Set to true only in onCallEstablished.
     */
    private boolean isCallEstablished   = false;//通话是否建立了
    /**
     * Read once when the activity object is created, with an empty default; onNetworkQuality
     * compares reported accounts against it.
     */
    private String  nimAccount          = XyMmkvUtil.get("NIM_ACCOUNT", "");//云信账号

    /**
     * Null until the presenter's create request succeeds; each caller-side endOnlineAnswer call
     * checks it before using its id.
     */
    private OnlineAnswerResBean onlineAnswerResBean;//在线答疑 相关数据
    /**
     * Set only on caller launches, from the KEY_OUTGOING_CALL extra.
     */
    private OutgoingCallBean    outgoingCall;       //主动呼出  相关数据
    /**
     * Set only on callee launches, by deserializing the KEY_CALL_CONFIG bytes.
     */
    private AVChatData          avChatData;         //被呼入    相关数据
    private AVChatExtra         avChatExtra;        //透传数据
    private AVChatController    avChatController;   //核心 语音通讯
    private String              displayName;        // 显示的名字
    private ChatDetailModel     chatModel;          // 与聊天室同步信息

    /**
     * The KEY_ names are the extra keys shared by the launch helpers and parseIntent; the FROM_
     * values stored under KEY_SOURCE choose the parse branch.
     */
    public static final String KEY_CALL_CONFIG = "KEY_CALL_CONFIG";//  配置参数
    public static final String KEY_OUTGOING_CALL = "KEY_OUTGOING_CALL";
    public static final String KEY_IN_CALLING = "KEY_IN_CALLING";
    public static final String KEY_SOURCE = "source";
    public static final int FROM_BROADCASTRECEIVER = 0;//语音被呼入
    public static final int FROM_INTERNAL = 1;
    public static final int FROM_UNKNOWN = -1;
    public static final String INTENT_ACTION_AVCHAT = "INTENT_ACTION_AVCHAT";//判断是否是语音来电
    private static final String TAG = AVChatActivity.class.getSimpleName();


    /**
     * 主动呼叫出去
     *
     * @param account
     */
    public static void outgoingCall(Context context, OutgoingCallBean account) {
        // NEW_TASK lets a non-activity context start the screen, and SINGLE_TOP keeps a second
        // copy from being stacked when this screen is already on top. The bean is read back in the
        // FROM_INTERNAL branch of parseIntent.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(context, AVChatActivity.class);
        intent.putExtra(KEY_OUTGOING_CALL, account);
        intent.putExtra(KEY_IN_CALLING, false);
        intent.putExtra(KEY_SOURCE, FROM_INTERNAL);
        context.startActivity(intent);

    }

    /**
     * 被呼叫 进入
     */
    public static void incomingCall(Context context, AVChatData config, int source) {
        // source must be FROM_BROADCASTRECEIVER for parseIntent to read the call data back out of
        // the intent.
        context.startActivity(incomingCallIntent(context, config, source));
    }

    /**
     * 构建被呼叫 进入的 Intent
     */
    public static Intent incomingCallIntent(Context context, AVChatData config, int source) {
        // The AVChatData is Java-serialized to a byte array under KEY_CALL_CONFIG. If writing
        // throws, the exception is only printed and the intent is returned without that extra.
        Intent intent = new Intent();
        intent.setClass(context, AVChatActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // 序列化通话数据
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos;
        try {
            oos = new ObjectOutputStream(bos);
            oos.writeObject(config);
            // ObjectOutputStream buffers block data internally, so it must be flushed before
            // bos.toByteArray() or the copied bytes would be incomplete.
            oos.flush();
            intent.putExtra(KEY_CALL_CONFIG, bos.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        intent.putExtra(KEY_IN_CALLING, true);
        intent.putExtra(KEY_SOURCE, source);
        return intent;
    }

    /**
     * Called first from initView. It marks the launch in AVChatProfile, then by source fills
     * either the callee fields (avChatData, avChatExtra, displayName) or the caller field
     * outgoingCall, plus chatModel, and finally builds the controller from avChatData. A
     * FROM_UNKNOWN source matches no case and fills none of them.
     */
    private void parseIntent() {
        AVChatProfile.getInstance().activityLaunched();
        Intent intent = getIntent();
        mIsInComingCall = intent.getBooleanExtra(KEY_IN_CALLING, false);//被叫
        int source = intent.getIntExtra(KEY_SOURCE, FROM_UNKNOWN);
        switch (source) {
            case FROM_BROADCASTRECEIVER:    // 来自广播的呼叫
                byte[] data = intent.getByteArrayExtra(KEY_CALL_CONFIG);
                // A missing extra reads as an empty stream, which fails below like unreadable data.
                ByteArrayInputStream bis = new ByteArrayInputStream(data == null ? new byte[0] : data);
                ObjectInput oi = null;
                try {
                    oi = new ObjectInputStream(bis);
                    avChatData = (AVChatData) oi.readObject();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    // Either caught exception leaves avChatData null, which the check below turns
                    // into a logged upload, a toast and finish.
                    e.printStackTrace();
                } finally {
                    if (oi != null) {
                        try {
                            oi.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // finish() only schedules the close, so the screen returns here without call data.
                if (avChatData == null) {
                    LogManager.getInstance().uploadLog("语音答疑 avChatData 数据问题");
                    showToastMessage("语音答疑数据问题");
                    finish();
                    return;
                }

                // The call's extra string is parsed with Gson into the same AVChatExtra type that
                // showCreateOnlineSuccess serializes for outgoing calls.
                avChatExtra = new Gson().fromJson(avChatData.getExtra(), AVChatExtra.class);
                // On this side chatModel is keyed by the caller's user id, whereas the
                // FROM_INTERNAL branch keys it by the session id.
                chatModel = new ChatDetailModel(avChatExtra.getUserId());
                displayName = avChatExtra.getUserName();
                break;
            case FROM_INTERNAL:             // 主动呼叫
                DataCollectionUtil.setBury(0, "10233", null);
                outgoingCall = (OutgoingCallBean) getIntent().getSerializableExtra(KEY_OUTGOING_CALL);
                chatModel = new ChatDetailModel(outgoingCall.getSessionId());
                break;
        }

        //核心类
        avChatController = new AVChatController(this, avChatData);
    }

    /**
     * 注册/注销音视频聊天的网络状态变化观察者
     *
     * @param register
     */
    private void registerObserves(boolean register) {
        // Registers on true (from initView) and unregisters on false (from onDestroy), so the five
        // observer fields must remain the same instances across both calls. The timeout observer
        // is also told the call direction.
        AVChatManager.getInstance().observeAVChatState(avChatStateObserver, register);//通话状态
        AVChatManager.getInstance().observeHangUpNotification(callHangupObserver, register);//对方挂断
        AVChatManager.getInstance().observeCalleeAckNotification(callAckObserver, register);
        AVChatTimeoutObserver.getInstance().observeTimeoutNotification(timeoutObserver, register, mIsInComingCall);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, register);
    }


    @Override
    public void initView() {
        parseIntent();
        // parseIntent may already have called finish() on bad callee data; returning here skips
        // observer registration and the UI setup that reads that data.
        if (isFinishing()) return;
        registerObserves(true);
        showUI();
    }

    private void showUI() {
        // 界面相关初始化操作
        showLaunchUI(mIsInComingCall);//开始答题页面
        // Callees hear the ring tone and wait for a tap; callers hear the connecting tone and only
        // request the record here, because the SDK call is placed later in
        // showCreateOnlineSuccess.
        if (mIsInComingCall) {
            AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.RING);
        } else {
            // 播放提示音
            AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.CONNECTING);
            // A fresh random UUID is sent with each create request, so every outgoing attempt
            // carries its own unique value.
            UUID uuid = UUID.randomUUID();
            String unique = uuid.toString();
            OnlineAnswerReqBean onlineAnswerReqBean = new OnlineAnswerReqBean(outgoingCall.getImageUrls(), unique, outgoingCall.getSessionType());
            presenter.createOnlineAnswer(outgoingCall.getSessionId(), onlineAnswerReqBean);
        }
    }

    @Override
    public AVChatPresenter initPresenter() {
        return new AVChatPresenter(this);
    }

    /**
     * 主动挂断
     *
     * @param exitCode 关闭音视频原因
     */
    private void manualHangUp(int exitCode) {
        // The controller hangs up before finish(); the observers stay registered until onDestroy
        // runs.
        avChatController.manualHangUp(exitCode);
        finish();
    }

    /**
     * 对方挂断
     *
     * @param exitCode 关闭音视频原因
     */
    private void hangUpByOther(int exitCode) {
        avChatController.hangUpByOther(exitCode);
        finish();
    }


    /**
     * 被呼叫，自己点击忙
     */
    private void doRefuseCall() {
        // Clears the chatting flag, then hangs up with exit code 20, the same steps as
        // doCancelCall.
        AVChatProfile.getInstance().setAVChatting(false);
        manualHangUp(20);
    }

    /**
     * 呼叫后，自己取消
     */
    private void doCancelCall() {
        AVChatProfile.getInstance().setAVChatting(false);
        manualHangUp(20);

    }

    @Override
    public void onClick(View v) {
        // Views are matched by id because the binder routes the reject, accept and cancel taps to
        // this method.
        if (v.getId() == tv_cancel.getId()) { //呼叫后，自己点击取消
            chatModel.sendOAChatMsg(2147483607);
            // An end request is sent only once the create request has returned a record whose id
            // can be ended; the call is cancelled either way.
            if (onlineAnswerResBean != null) {
                EndOnlineAnswerReqBean bean = new EndOnlineAnswerReqBean(0, "CANCELED");
                presenter.endOnlineAnswer(outgoingCall.getSessionId(), onlineAnswerResBean.getId(), bean);
            }

            LogUtils.d(TAG, "取消拨号");
            doCancelCall();
        } else if (v.getId() == tv_accept.getId()) { //被呼叫，接受
            DataCollectionUtil.setBury(0, "10234", null);
            // Both callbacks are empty; what happens after accepting comes through
            // avChatStateObserver.onCallEstablished.
            avChatController.receive(new AVChatController.AVChatControllerCallback<Void>() {
                @Override
                public void onSuccess(Void v) {
                }

                @Override
                public void onFailed(int code, String errorMsg) {
                }
            });
        } else if (v.getId() == tv_reject.getId()) { //被呼叫，自己点击忙
            // Reports REFUSED against the caller's user id and oa id from the call extra, then
            // refuses locally whether or not that report was sent.
            if (avChatData != null && avChatExtra != null) {//结束接口
                EndOnlineAnswerReqBean bean = new EndOnlineAnswerReqBean(0, "REFUSED");
                presenter.endOnlineAnswer(avChatExtra.getUserId(), avChatExtra.getOaId(), bean);
            }
            LogUtils.d(TAG, "来电拒绝接受");
            doRefuseCall();
        }
    }

    @Override
    public void showLaunchUI(boolean incomingCall) {
        // Role suffix: a role containing "teacher" appends the teacher string, otherwise one
        // containing "student" appends the student string, otherwise nothing. For example, role
        // "teacher,student" gets the teacher suffix because that test runs first.
        if (incomingCall) {//被叫拨号
            String name = avChatExtra.getUserName();
            String role = "";
            if (!TextUtils.isEmpty(avChatExtra.getRole())) {
                if (avChatExtra.getRole().contains("teacher")) {
                    role = getString(R.string.nim_chat_incoming_call_role_teacher);
                } else if (avChatExtra.getRole().contains("student")) {
                    role = getString(R.string.nim_chat_incoming_call_role_student);
                }
            }

            if(!TextUtils.isEmpty(role)){
                name += role;
            }

            // Only the callee branch shows gp_receiver and the label; the caller branch shows
            // tv_cancel instead.
            gp_receiver.setVisibility(View.VISIBLE);
            tv_name.setText(name);
            iv_user_icon.setAvatar(avChatExtra.getUserId(), avChatExtra.getUserName());
            tv_status.setText("对方向您发起语音在线答疑…");
            iv_oa_label.setVisibility(View.VISIBLE);
        } else {//主动拨号
            String name = outgoingCall.getUserName();
            String role = "";
            if (!TextUtils.isEmpty(outgoingCall.getRole())) {
                if (outgoingCall.getRole().contains("teacher")) {
                    role = getString(R.string.nim_chat_incoming_call_role_teacher);
                } else if (outgoingCall.getRole().contains("student")) {
                    role = getString(R.string.nim_chat_incoming_call_role_student);
                }
            }
            if(!TextUtils.isEmpty(role)){
                name += role;
            }
            tv_name.setText(name);
            tv_status.setText("正在等待对方接受…");

            tv_cancel.setVisibility(View.VISIBLE);
            iv_user_icon.setAvatar(outgoingCall.getSessionId(), outgoingCall.getUserName());
        }
    }

    @Override
    public void showCreateOnlineSuccess(OnlineAnswerResBean data) {
        // The record is stored before the checks, so cancel and timeout can still report an end
        // for it after an early return below.
        onlineAnswerResBean = data;
        //发起音视频通话
        if (TextUtils.isEmpty(data.getAccountId())) {
            com.xh.common.util.ToastUtil.showToastMessage("对方语音通道账号为空"); //失败
            return;
        }
        if (TextUtils.isEmpty(data.getId())) {
            com.xh.common.util.ToastUtil.showToastMessage("在线答疑建立失败");
            return;
        }
        // From here on sessionId holds the peer id from the response, which the busy and timeout
        // end requests and OnlineAnswerData then use.
        outgoingCall.setSessionId(String.valueOf(data.getPeerId()));
        AVChatNotifyOption notifyOption = new AVChatNotifyOption();
        String imageUrl = null;
        // Only the first image url is forwarded, or null when there is none; for example, urls [a,
        // b] send a.
        if (outgoingCall.getImageUrls() != null && outgoingCall.getImageUrls().size() > 0) {
            imageUrl = outgoingCall.getImageUrls().get(0);
        }
        // Built from this user's id, name and roles, the first image and the record id, then sent
        // as JSON in the notify option's extend message.
        AVChatExtra chatExtra = new AVChatExtra(UserInfo.getUserId(), UserInfo.getUserName(), UserInfo.getRoles(), "", imageUrl, data.getId());
        notifyOption.extendMessage = new Gson().toJson(chatExtra);

        // The SDK call goes to the account id from the response; only failure shows a toast, and
        // success is followed through the ack and call-state observers.
        avChatController.doCalling(data.getAccountId(), notifyOption, new AVChatController.AVChatControllerCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData data) {
            }

            @Override
            public void onFailed(int code, String errorMsg) {
                com.xh.common.util.ToastUtil.showToastMessage("发起在线答疑失败"); //失败
            }
        });
    }

    @Override
    public void showCreateOnlineFailed(String errorMsg) {
        // Stops the connecting tone started in showUI before finishing, because no SDK call was
        // placed.
        ToastUtil.showShort(this, errorMsg);
        AVChatSoundPlayer.instance().stop();
        finish();
    }

    /**
     * *************************************** 音视频通话&网络状态变化观察者 ***************************************
     */
    /**
     * 音视频通话状态的监听回调
     */
    SimpleAVChatStateObserver avChatStateObserver = new SimpleAVChatStateObserver() {
        // Only the timeout observer is unregistered here, so a pending no-answer timeout cannot
        // hang up the live call; the others remain until onDestroy.
        @Override
        public void onCallEstablished() {
            super.onCallEstablished();
            LogUtils.d(TAG, "onCallEstablished 云信语音通话建立");
            // 通话接通时，不再需要超时检测
            AVChatTimeoutObserver.getInstance().observeTimeoutNotification(timeoutObserver, false, mIsInComingCall);
            isCallEstablished = true;

            // OnlineAnswerData takes the receiver first. On the callee side the receiver is this
            // user and the caller comes from the extra; on the caller side the receiver is the
            // peer in outgoingCall and the caller is this user.
            OnlineAnswerData onlineAnswerData;
            if (mIsInComingCall) {
                onlineAnswerData = new OnlineAnswerData(UserInfo.getUserId(), UserInfo.getRoles(), avChatExtra.getUserId(),
                        avChatExtra.getRole(), TextUtils.isEmpty(avChatExtra.getImageUrl()) ? null : avChatExtra.getImageUrl(), avChatExtra.getOaId());
            } else {
                onlineAnswerData = new OnlineAnswerData(outgoingCall.getSessionId(), outgoingCall.getRole(),
                        UserInfo.getUserId(), UserInfo.getRoles(),
                        outgoingCall.getImageUrls() == null || outgoingCall.getImageUrls().size() == 0 ? null : outgoingCall.getImageUrls().get(0), onlineAnswerResBean.getId()
                );
            }
            // Hands the controller's AVChatData to the sync screen, then finishes, and onDestroy
            // removes the remaining observers.
            SyncImageActivity.launch(AVChatActivity.this, avChatController.getAvChatData(), onlineAnswerData);
            finish();
        }

        @Override
        public void onNetworkQuality(String account, int quality, AVChatNetworkStats stats) {
            super.onNetworkQuality(account, quality, stats);
            LogUtils.d(TAG, "account = " + account + " quality " + quality);
            if (quality == 2 && account.equals(nimAccount)) {//可使用，但是网络差
            }
        }

        @Override
        public void onUserJoined(String account) {//账号加入房间就会触发此事件
            super.onUserJoined(account);
            LogUtils.d(TAG, "onUserJoined account = " + account);
        }

        @Override
        public void onUserLeave(String account, int event) {
            super.onUserLeave(account, event);
            LogUtils.d(TAG, "onUserLeave account = " + account + " event " + event);
        }

        @Override
        public void onConnectionTypeChanged(int netType) {//框架监听
            super.onConnectionTypeChanged(netType);
            if (netType == 70) {//当前网络不可用
                ToastUtil.showShort(AVChatActivity.this, "当前网络不可用");
            }
        }

        @Override
        public void onSessionStats(AVChatSessionStats sessionStats) {
            super.onSessionStats(sessionStats);
            LogUtils.d(TAG, "sessionStats = " + sessionStats.sessionDuration);
        }
    };

    /**
     * 对方挂断的观察者
     */
    Observer<AVChatCommonEvent> callHangupObserver = new Observer<AVChatCommonEvent>() {
        @Override
        public void onEvent(AVChatCommonEvent avChatHangUpInfo) {
            LogUtils.d(TAG, "对方挂断,chatId = " + avChatHangUpInfo.getChatId());
            // Only a hangup whose chat id equals avChatData's ends this screen; events for other
            // calls are ignored.
            if (avChatData != null && avChatData.getChatId() == avChatHangUpInfo.getChatId()) {
                hangUpByOther(2);
            }
        }
    };

    /**
     * 对方接听/拒绝通话
     */
    Observer<AVChatCalleeAckEvent> callAckObserver = new Observer<AVChatCalleeAckEvent>() {
        @Override
        public void onEvent(AVChatCalleeAckEvent ackInfo) {
            // Acks are ignored while the controller's AVChatData is null or when their chat id
            // differs from it.
            AVChatData acceptAVChatData = avChatController.getAvChatData();
            if (acceptAVChatData != null && acceptAVChatData.getChatId() == ackInfo.getChatId()) {
                // Busy and reject both clear the chatting flag and leave through hangUpByOther
                // with different exit codes, 6 and 5; only busy also reports an end reason (BUSY)
                // to the presenter.
                if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_BUSY) {//对方忙
                    LogUtils.d(TAG, "对方忙");
                    chatModel.sendOAChatMsg(2147483587);
                    ToastUtil.showLong(AVChatActivity.this, "对方正在答疑，请稍后再发起。");
                    if (onlineAnswerResBean != null) {
                        presenter.endOnlineAnswer(outgoingCall.getSessionId(), onlineAnswerResBean.getId(), new EndOnlineAnswerReqBean(0, "BUSY"));
                    }
                    AVChatProfile.getInstance().setAVChatting(false);

                    hangUpByOther(6);
                    return;
                } else if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_REJECT) {
                    chatModel.sendOAChatMsg(2147483597);
                    LogUtils.d(TAG, "对方拒绝了");
                    ToastUtil.showLong(AVChatActivity.this, "对方已拒绝在线答疑");
                    AVChatProfile.getInstance().setAVChatting(false);
                    hangUpByOther(5);
                    return;
                } else if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_AGREE) {//开始聊天
                    LogUtils.d(TAG, "对方接听了");
                    AVChatSoundPlayer.instance().stop();
                    avChatController.isCallEstablish.set(true);
                    return;
                }
            }
        }
    };

    /**
     * 来电、去电超时未接通处理
     */
    Observer<Integer> timeoutObserver = new Observer<Integer>() {
        @Override
        public void onEvent(Integer integer) {
            // The callee reports TIMEOUT against the caller's ids from the extra, and the caller
            // against its session id and record id. Only the caller side sends a chat-room
            // message; both sides then clear the chatting flag and hang up with exit code 20.
            if (mIsInComingCall) {
                LogUtils.d(TAG, "inComingCall timeout");
                if (avChatExtra != null) {
                    presenter.endOnlineAnswer(avChatExtra.getUserId(), avChatExtra.getOaId(), new EndOnlineAnswerReqBean(0, "TIMEOUT"));
                }
            } else {
                LogUtils.d(TAG, "call timeout");
                chatModel.sendOAChatMsg(2147483617);
                if (onlineAnswerResBean != null) {
                    presenter.endOnlineAnswer(outgoingCall.getSessionId(), onlineAnswerResBean.getId(), new EndOnlineAnswerReqBean(0, "TIMEOUT"));
                }
            }
            AVChatProfile.getInstance().setAVChatting(false);
            manualHangUp(20);
        }
    };

    /**
     * 用户在线状态变化，账号异常时需要重新登录。
     */
    Observer<StatusCode> userStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            LogUtils.d(TAG, "code = " + code.name());
            // wontAutoLogin covers states after which the SDK will not log in again by itself;
            // those states and UNLOGIN end the call, while NET_BROKEN only warns.
            if (code.wontAutoLogin() || code == StatusCode.UNLOGIN) {
                AVChatSoundPlayer.instance().stop();
                LogUtils.d(TAG, "云信账号异常，请退出重登");
                ToastUtil.showShort(AVChatActivity.this, "账号异常，请退出重登");
                AVChatProfile.getInstance().setAVChatting(false);
                try {
                    manualHangUp(2);
                } catch (Exception e) {

                }
            } else if (code == StatusCode.NET_BROKEN) {
                ToastUtil.showShort(AVChatActivity.this, "当前网络不可用，请检查你的网络设置");
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Passes the same observer instances that initView registered, so the SDK drops them.
        registerObserves(false);
    }

    /**
     * 屏蔽返回键
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming KEYCODE_BACK keeps the user from leaving this way; the screen closes only
        // through the finish() calls in the handlers above.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;      //防止关闭音视频、白板View
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_avchat;
    }

    /**
     * Serializable so it can travel as an intent extra. The constructor replaces a null image list
     * with an empty one, and no setter replaces the list afterwards.
     */
    public static class OutgoingCallBean implements Serializable {

        /**
         * Starts as the id passed by the launcher and is overwritten in showCreateOnlineSuccess
         * with the response's peer id.
         */
        private String sessionId;
        private String avatarUrl;

        private String userName;
        private String role;
        private List<String> imageUrls;
        private String sessionType;

        public OutgoingCallBean(String sessionId, String userName, String role, List<String> imageUrls, String sessionType) {
            this.sessionId = sessionId;
            this.userName = userName;
            this.role = role;
            this.imageUrls = imageUrls;
            if (imageUrls == null) {
                this.imageUrls = new ArrayList<>();
            }
            this.sessionType = sessionType;
        }

        public String getSessionId() {
            return sessionId;
        }

        public String getUserName() {
            return userName;
        }

        public String getRole() {
            return role;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public List<String> getImageUrls() {
            return imageUrls;
        }

        public String getSessionType() {
            return sessionType;
        }

        public void setSessionType(String sessionType) {
            this.sessionType = sessionType;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }
    }


    /**
     * Serializable payload handed to SyncImageActivity once the call connects. imageUrl is null
     * when no image was sent, and oaId is the online-answer record id from either side.
     */
    public static class OnlineAnswerData implements Serializable {
        private String receiverId;
        private String receiverRole;
        private String callerId;
        private String callerRole;
        private String imageUrl;
        private String oaId;

        public OnlineAnswerData(String receiverId, String receiverRole, String callerId, String callerRole, String imageUrl, String oaId) {
            this.receiverId = receiverId;
            this.receiverRole = receiverRole;
            this.callerId = callerId;
            this.callerRole = callerRole;
            this.imageUrl = imageUrl;
            this.oaId = oaId;
        }

        public String getReceiverId() {
            return receiverId;
        }

        public String getCallerId() {
            return callerId;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getReceiverRole() {
            return receiverRole;
        }

        public String getCallerRole() {
            return callerRole;
        }

        public String getOaId() {
            return oaId;
        }

        @Override
        public String toString() {
            return "OnlineAnswerData{" +
                    "receiverId='" + receiverId + '\'' +
                    ", receiverRole='" + receiverRole + '\'' +
                    ", callerId='" + callerId + '\'' +
                    ", callerRole='" + callerRole + '\'' +
                    ", imageUrl='" + imageUrl + '\'' +
                    ", oaId='" + oaId + '\'' +
                    '}';
        }
    }
}
