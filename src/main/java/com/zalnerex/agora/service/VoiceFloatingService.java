/*
 * Runs one voice call at a time. onStartCommand reads the side and the JSON params, starts the
 * call screen, and either asks the presenter for a token (caller) or waits in the ringing state
 * (callee). Engine events come in through VoiceListener, presenter results through IAgoraView, and
 * the other side's signals through EventBus. Each moves state, which is pushed to the bound
 * screen's Callback and replayed whenever a callback is set. The static current marks the running
 * call; finishCall clears it, writes a record for a connected call, shuts the engine down and
 * stops the service.
 */
package com.zalnerex.agora.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.zalnerex.agora.AgoraApiImpl;
import com.zalnerex.agora.AgoraStateEnum;
import com.zalnerex.agora.AgoraUtils;
import com.zalnerex.agora.AudioCallBack;
import com.zalnerex.agora.R;
import com.zalnerex.agora.ToastExtendKt;
import com.zalnerex.agora.VoiceListener;
import com.zalnerex.agora.entity.AcceptVoiceParams;
import com.zalnerex.agora.entity.CheckEvent;
import com.zalnerex.agora.entity.FinishEvent;
import com.zalnerex.agora.entity.HandleBackgroundEvent;
import com.zalnerex.agora.entity.SendVoiceParams;
import com.zalnerex.agora.entity.SignalingEvent;
import com.zalnerex.agora.entity.VoiceParams;
import com.zalnerex.agora.presenter.impl.AgoraPersenterImpl;
import com.zalnerex.agora.ui.IAgoraView;
import com.zalnerex.agora.utils.TimeUtils;

import io.agora.rtc.IRtcEngineEventHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs one voice call (started with TYPE send/accept and PARAMS json) from ringing to its end and
 * reports its state to the bound call screen. Caller: token, join, invite, wait for the peer.
 * Callee: ring, join on accept. Either side ends it with a signal (CANCEL, REJECT, HANGUP,
 * TIME_OUT) or on the peer's signal or leave.
 */
public class VoiceFloatingService extends Service implements VoiceListener, IAgoraView {
    /**
     * The running call's instance, or null. Methods guarded by current != this do nothing once the
     * call has finished, or if this instance never started one.
     */
    private static VoiceFloatingService current;
    private final AgoraPersenterImpl presenter = new AgoraPersenterImpl();
    private final ViewStatus muteViewStatus = new ViewStatus();
    private final ViewStatus speakerViewStatus = new ViewStatus();
    private Callback callBack;
    /**
     * The last state set, kept so setCallBack and onCheck can replay it to a screen that attaches
     * late.
     */
    private AgoraStateEnum state = AgoraStateEnum.INIT_STATE;
    private int type;
    private long selfId;
    private long otherId;
    /**
     * Null for the caller until joinChannel brings it; while it is null, ending the call sends no
     * signal.
     */
    private String channelName;
    /**
     * Time the other party first joined, or 0 before that. A nonzero value means the call
     * connected; it decides between HANGUP and CANCEL or REJECT, and whether a record is written.
     */
    private long connectedAt;
    private Intent pageIntent;
    /**
     * Kept for the caller only; it supplies the scene and extra of the invite sent after joining.
     */
    private SendVoiceParams send;

    public static boolean isStart() {
        return current != null;
    }

    public interface Callback {
        void returnCurrent(AgoraStateEnum status);

        void getCurrentCallDuration(String time);

        default void muteStatus(ViewStatus status) {
        }

        default void speakerStatus(ViewStatus status) {
        }
    }

    public class VoiceFloatingBinder extends Binder {
        public VoiceFloatingService getService() {
            return VoiceFloatingService.this;
        }

        /** The other party of the call. */
        public long getToUserId() {
            return otherId;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        presenter.attach(this);
        // Registered for the signal, check and background events for the service's whole life;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a fresh binder that reaches this service.
        return new VoiceFloatingBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or a second start while a call runs, is ignored, so only one call is set
        // up at a time.
        if (intent == null || current != null) {
            return START_NOT_STICKY;
        }
        current = this;
        // The service enters the foreground with its notification before any other step.
        startForeground(AgoraApiImpl.NOTIFICATION_ID, buildNotification());
        type = intent.getIntExtra(VoiceParams.TYPE, VoiceParams.SEND_TYPE);
        String params = intent.getStringExtra(VoiceParams.PARAMS);
        String page;
        if (type == VoiceParams.SEND_TYPE) {
            send = new Gson().fromJson(params, SendVoiceParams.class);
            // Each side stores itself and its peer. For the caller, fromId is itself and toId the
            // peer; for the callee, toUserId is itself and fromId the peer.
            selfId = send.getFromId();
            otherId = send.getToId();
            channelName = null;
            page = send.getClassName();
        } else {
            AcceptVoiceParams accept = new Gson().fromJson(params, AcceptVoiceParams.class);
            selfId = accept.getToUserId();
            otherId = accept.getFromId();
            channelName = accept.getChannelName();
            page = accept.getClassName();
        }
        // Per-call state is reset here, because onStartCommand is where each call begins.
        connectedAt = 0;
        muteViewStatus.setSelected(false);
        muteViewStatus.setEnabled(false);
        speakerViewStatus.setSelected(false);
        speakerViewStatus.setEnabled(false);
        // The screen gets the same TYPE and PARAMS; NEW_TASK is needed to start an activity from a
        // service. The intent is kept so a notification can bring the screen back.
        pageIntent = new Intent().setClassName(this, page)
                .putExtra(VoiceParams.TYPE, type)
                .putExtra(VoiceParams.PARAMS, params)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AgoraUtils agora = AgoraUtils.getInstance();
        agora.addListener(this);
        // If the engine fails to start, the screen is never opened: the state becomes INIT_FAIL
        // and the call ends at once.
        if (!agora.initAudio(this)) {
            setState(AgoraStateEnum.INIT_FAIL);
            finishCall();
            return START_NOT_STICKY;
        }
        startActivity(pageIntent);
        if (type == VoiceParams.SEND_TYPE) {
            setState(AgoraStateEnum.SEND_WAITING);
            // The token result comes back through joinChannel or getTokenFail.
            presenter.requestAgoraToken(selfId);
        } else {
            setState(AgoraStateEnum.ACCEPT_INIT);
            // The ringing notification shows only when the app is in the background and the invite
            // named a channel.
            if (channelName != null && !AgoraApiImpl.Companion.isAppOnForeground(this)) {
                AgoraApiImpl.Companion.showNotification(this, pageIntent, channelName);
            }
        }
        List<SignalingEvent> queued = agora.getNeedHandleSignal();
        if (queued != null) {
            // Signals that arrived before this call started are replayed. The loop runs over a
            // copy because onSignal removes each event from the queued list.
            for (SignalingEvent event : new ArrayList<>(queued)) {
                onSignal(event);
            }
        }
        return START_NOT_STICKY;
    }

    private android.app.Notification buildNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channels exist from Android O on; creating one with an id that already
            // exists does not add a second.
            getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel("CHANNEL_ID", "foregroundName", NotificationManager.IMPORTANCE_HIGH));
        }
        return new NotificationCompat.Builder(this, "CHANNEL_ID")
                .setSmallIcon(R.mipmap.agora_push)
                .setContentTitle("语音通话")
                .build();
    }

    public void setCallBack(Callback callBack) {
        this.callBack = callBack;
        // A new callback gets the current state and both button statuses at once; passing null
        // only detaches the screen.
        if (callBack != null) {
            callBack.returnCurrent(state);
            callBack.muteStatus(muteViewStatus);
            callBack.speakerStatus(speakerViewStatus);
        }
    }

    public ViewStatus getMuteViewStatus() {
        return muteViewStatus;
    }

    public ViewStatus getSpeakerViewStatus() {
        return speakerViewStatus;
    }

    public void setMuteMode(boolean mute) {
        AgoraUtils.getInstance().forbidVoice(mute);
        // The flag is recorded after the engine call, so later replays show the chosen mode.
        muteViewStatus.setSelected(mute);
    }

    public void setSpeakerMode(boolean speaker) {
        AgoraUtils.getInstance().openSpeaker(speaker);
        speakerViewStatus.setSelected(speaker);
    }

    /** The screen's end button: cancel the invite, reject the ring, or hang up. */
    public void sendSignal() {
        if (current != this) {
            return;
        }
        // Example: a connected call sends HANGUP with REMOTE_ME_LEAVE, a caller still waiting
        // sends CANCEL, and a ringing callee sends REJECT.
        if (connectedAt > 0) {
            setState(AgoraStateEnum.REMOTE_ME_LEAVE);
            signalAndFinish("HANGUP");
        } else if (type == VoiceParams.SEND_TYPE) {
            setState(AgoraStateEnum.SEND_CANCEL);
            signalAndFinish("CANCEL");
        } else {
            setState(AgoraStateEnum.ACCEPT_REJECT);
            signalAndFinish("REJECT");
        }
    }

    private void signalAndFinish(String signal) {
        // Without a channel there is no one to signal, as when the caller ends before the token
        // came, so the call ends here. With a channel, the signal goes out through the presenter
        // and this method does not end the call itself.
        if (channelName == null) {
            finishCall();
        } else {
            presenter.sendAgoraSignaling(selfId, otherId, channelName, signal, true);
        }
    }

    private void setState(AgoraStateEnum state) {
        this.state = state;
        if (callBack != null) {
            callBack.returnCurrent(state);
        }
    }

    private void finishCall() {
        // Runs once per call: current is cleared first, so a second call of this method, including
        // one made from the steps below, returns at once.
        if (current != this) {
            return;
        }
        current = null;
        AgoraUtils agora = AgoraUtils.getInstance();
        AudioCallBack audioCallBack = agora.getAudioCallBack();
        // A record is written only for a connected call, covering the time from the first join
        // until now.
        if (connectedAt > 0 && audioCallBack != null) {
            audioCallBack.insertRecord(channelName, String.valueOf(otherId), connectedAt, System.currentTimeMillis());
        }
        agora.destory();
        // Removing the listener is posted to the main thread, so it runs after this method returns
        // rather than now.
        new Handler(Looper.getMainLooper()).post(() -> agora.removeListener(this));
        if (channelName != null) {
            AgoraApiImpl.Companion.cancelNotification(this, channelName);
        }
        // FINISH_STATUS reaches the screen through the callback, and FinishEvent reaches other
        // subscribers, before the service stops and removes its notification.
        setState(AgoraStateEnum.FINISH_STATUS);
        EventBus.getDefault().post(new FinishEvent());
        stopForeground(true);
        stopSelf();
    }

    @Override
    public void joinChannel(String token, String channelName, long userId) {
        // A result that arrives after the call has ended is ignored.
        if (current != this) {
            return;
        }
        this.channelName = channelName;
        // The callee already has the channel from its params; once it joins, the ringing
        // notification is removed.
        if (type == VoiceParams.ACCEPT_TYPE) {
            setState(AgoraStateEnum.ACCEPT_WAITING);
            AgoraApiImpl.Companion.cancelNotification(this, channelName);
        }
        AgoraUtils.getInstance().joinChannel(token, channelName);
    }

    @Override
    public void getTokenFail(String msg) {
        ToastExtendKt.showToastShort(msg);
        setState(AgoraStateEnum.INIT_FAIL);
        finishCall();
    }

    @Override
    public void pageFinish() {
        finishCall();
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        if (type == VoiceParams.SEND_TYPE) {
            // Only the caller invites, and only after its own join succeeded, so the peer is
            // invited into a channel the caller is already in.
            presenter.inviteOthers(selfId, otherId, channelName, send.getScene(), send.getExtra());
        }
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        // Only the first join sets the start time and starts the timer; a later join keeps them.
        // The buttons become usable and are pushed to the screen on every join.
        if (connectedAt == 0) {
            connectedAt = System.currentTimeMillis();
            AgoraUtils.getInstance().startTimer();
        }
        muteViewStatus.setEnabled(true);
        speakerViewStatus.setEnabled(true);
        if (callBack != null) {
            callBack.muteStatus(muteViewStatus);
            callBack.speakerStatus(speakerViewStatus);
        }
        setState(AgoraStateEnum.JOIN_REMOTE_SUCCESS);
    }

    @Override
    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
    }

    @Override
    public void onRemoteUserError() {
        // The call keeps running; only the state changes.
        setState(AgoraStateEnum.NET_ERROR);
    }

    @Override
    public void onRemoteUserLeave() {
        setState(AgoraStateEnum.REMOTE_OTHER_LEAVE);
        // The peer has left the channel, so the call ends without sending a signal.
        finishCall();
    }

    @Override
    public void onRemoteUserReconnectOverTime() {
        setState(AgoraStateEnum.REMOTE_ME_LEAVE);
        signalAndFinish("HANGUP");
    }

    @Override
    public void onJoinAfterWaitOtherOverTime() {
        // Waiting for the other party timed out; the state names the side that was waiting.
        setState(type == VoiceParams.SEND_TYPE ? AgoraStateEnum.SEND_WAIT_OVERTIME : AgoraStateEnum.ACCEPT_WAIT_OVERTIME);
        signalAndFinish("TIME_OUT");
    }

    @Override
    public void initOverTime() {
        setState(AgoraStateEnum.JOIN_LOCAL_WAIT_OVERTIME);
        signalAndFinish("TIME_OUT");
    }

    @Override
    public void onCurrentCallDuration(long duration) {
        if (callBack != null) {
            callBack.getCurrentCallDuration(TimeUtils.getDuration(duration));
        }
    }

    /** A signal for this call ends it; an invite for another call is answered BUSY. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignal(SignalingEvent event) {
        // The event leaves the queue whether or not it is handled, so onStartCommand does not
        // replay it.
        List<SignalingEvent> queued = AgoraUtils.getInstance().getNeedHandleSignal();
        if (queued != null) {
            queued.remove(event);
        }
        if (current != this) {
            return;
        }
        // TextUtils.equals treats two nulls as equal, so while this call has no channel, a signal
        // without one is taken as this call's. An INVITE for another channel is answered BUSY;
        // other signals for other channels are dropped.
        if (!TextUtils.equals(event.getChannelName(), channelName)) {
            if ("INVITE".equals(event.getStatus()) && event.getChannelName() != null) {
                presenter.sendAgoraSignaling(selfId, event.getFromId(), event.getChannelName(), "BUSY", false);
            }
            return;
        }
        switch (event.getStatus()) {
            case "HANGUP":
                setState(AgoraStateEnum.REMOTE_OTHER_LEAVE);
                break;
            case "CANCEL":
                setState(AgoraStateEnum.SEND_CANCEL);
                break;
            case "REJECT":
                setState(AgoraStateEnum.REJECT);
                break;
            case "BUSY":
                setState(AgoraStateEnum.BUSY);
                break;
            case "TIME_OUT":
                setState(AgoraStateEnum.JOIN_LOCAL_WAIT_OVERTIME);
                break;
            default:
                // Any other status, including an INVITE for this call's own channel, leaves the
                // call running.
                return;
        }
        finishCall();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheck(CheckEvent event) {
        // Replays the state and both button statuses to the screen already attached.
        setCallBack(callBack);
    }

    /** The app went to the background during the call: a notification leads back to its screen. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackground(HandleBackgroundEvent event) {
        if (current == this && channelName != null) {
            AgoraApiImpl.Companion.showNotification(this, pageIntent, channelName);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        presenter.detach();
        super.onDestroy();
    }
}
