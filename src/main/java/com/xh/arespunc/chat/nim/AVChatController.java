/*
 * Wraps the SDK's audio-call API for a single call. doCalling places an outgoing call and stores
 * the call data it returns, while receive accepts the incoming call already held in avChatData.
 * manualHangUp or hangUpByOther end the call. Every ending path goes through close, which acts
 * only once: it stops the tone player and clears the AVChatProfile busy flag. isCallEstablish is
 * set only by a successful accept and is exposed as a public AtomicBoolean.
 */
package com.xh.arespunc.chat.nim;

import android.content.Context;

import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.xh.xhcore.common.http.strategy.LogUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One voice call of the call screen: places or accepts it and ends it once, whichever side hangs up.
 */
public class AVChatController {
    private static final String TAG = "AVChatController";
    private AVChatData avChatData;
    /**
     * Once true, close returns early and manualHangUp stops calling hangUp2, so repeated hang-ups
     * from both sides are harmless.
     */
    private boolean closed;
    public AtomicBoolean isCallEstablish = new AtomicBoolean(false);

    public interface AVChatControllerCallback<T> {
        void onSuccess(T t);

        void onFailed(int code, String errorMsg);
    }

    /**
     * The context is not kept; only the call data is stored. That data may be null for an outgoing
     * call until doCalling succeeds.
     */
    public AVChatController(Context context, AVChatData avChatData) {
        this.avChatData = avChatData;
    }

    public AVChatData getAvChatData() {
        return avChatData;
    }

    public void doCalling(String account, AVChatNotifyOption notifyOption, AVChatControllerCallback<AVChatData> callback) {
        AVChatManager.getInstance().call2(account, AVChatType.AUDIO, notifyOption, new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData data) {
                // Replaces the constructor's data, so a later manualHangUp hangs up the call that
                // was actually placed.
                avChatData = data;
                callback.onSuccess(data);
            }

            @Override
            public void onFailed(int code) {
                // A failed call only closes locally through close, not manualHangUp, so no hang-up
                // is sent to the SDK; the exit code is -1.
                close(-1);
                callback.onFailed(code, "");
            }

            @Override
            public void onException(Throwable exception) {
                close(-1);
                callback.onFailed(-1, exception.toString());
            }
        });
    }

    public void receive(AVChatControllerCallback<Void> callback) {
        // The ring is stopped before accepting, so it is already silent while accept2 is in
        // flight.
        AVChatSoundPlayer.instance().stop();
        // avChatData must be non-null here; unlike manualHangUp, there is no check.
        AVChatManager.getInstance().accept2(avChatData.getChatId(), new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
                isCallEstablish.set(true);
                callback.onSuccess(null);
            }

            @Override
            public void onFailed(int code) {
                // A failed accept goes through manualHangUp, so hangUp2 is sent for this chat id
                // before closing, and the caller gets the SDK code.
                manualHangUp(-1);
                callback.onFailed(code, "");
            }

            @Override
            public void onException(Throwable exception) {
                manualHangUp(-1);
                callback.onFailed(-1, exception.toString());
            }
        });
    }

    /**
     * This side ends the call: the peer is told through the SDK.
     */
    public void manualHangUp(int exitCode) {
        // hangUp2 is sent at most once and only when call data exists. Its callback is null, so
        // its result is not observed.
        if (!closed && avChatData != null) {
            AVChatManager.getInstance().hangUp2(avChatData.getChatId(), null);
        }
        // The local close always runs, even when the SDK hang-up was skipped because the call was
        // already closed or had no data.
        close(exitCode);
    }

    /**
     * The peer ended the call (hung up, busy, refused): only the local side is closed.
     */
    public void hangUpByOther(int exitCode) {
        close(exitCode);
    }

    private void close(int exitCode) {
        if (closed) {
            return;
        }
        closed = true;
        LogUtils.d(TAG, "close call, exitCode = " + exitCode);
        AVChatSoundPlayer.instance().stop();
        AVChatProfile.getInstance().setAVChatting(false);
    }
}
