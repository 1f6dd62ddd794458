// Stand-in for the NetEase NIM AVChat SDK and its cloud (com.netease.nimlib.sdk.avchat.AVChatManager): calls are
// placed, accepted and hung up locally. No peer exists unless a runner or test acts as one through the peer*
// methods, so a placed call stays unanswered until the app's own timeout hangs it up.
package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;

import java.util.ArrayList;
import java.util.List;

public class AVChatManager {
    private static final AVChatManager INSTANCE = new AVChatManager();
    private final List<Observer<AVChatData>> incomingObservers = new ArrayList<>();
    private final List<Observer<AVChatCommonEvent>> hangUpObservers = new ArrayList<>();
    private final List<Observer<AVChatCalleeAckEvent>> ackObservers = new ArrayList<>();
    private final List<AVChatStateObserver> stateObservers = new ArrayList<>();
    private long lastChatId;
    private AVChatData offered;
    private AVChatData current;

    public static AVChatManager getInstance() {
        return INSTANCE;
    }

    private static <T> void observe(List<T> list, T observer, boolean register) {
        if (register) list.add(observer);
        else list.remove(observer);
    }

    public void observeIncomingCall(Observer<AVChatData> observer, boolean register) {
        observe(incomingObservers, observer, register);
    }

    public void observeHangUpNotification(Observer<AVChatCommonEvent> observer, boolean register) {
        observe(hangUpObservers, observer, register);
    }

    public void observeCalleeAckNotification(Observer<AVChatCalleeAckEvent> observer, boolean register) {
        observe(ackObservers, observer, register);
    }

    public void observeAVChatState(AVChatStateObserver observer, boolean register) {
        observe(stateObservers, observer, register);
    }

    public long getCurrentChatId() {
        return current == null ? 0 : current.getChatId();
    }

    public void call2(String account, AVChatType type, AVChatNotifyOption option, AVChatCallback<AVChatData> callback) {
        current = new AVChatData(++lastChatId, account, option == null ? null : option.extendMessage);
        callback.onSuccess(current);
    }

    public void accept2(long chatId, AVChatCallback<Void> callback) {
        if (offered == null || offered.getChatId() != chatId) {
            callback.onFailed(404);
            return;
        }
        current = offered;
        offered = null;
        callback.onSuccess(null);
        established();
    }

    public void hangUp2(long chatId, AVChatCallback<Void> callback) {
        end(chatId);
        if (callback != null) callback.onSuccess(null);
    }

    /**
     * The command reaches no one, and a given callback always gets success. In the NIM SDK the
     * command is sent to the other party of the call.
     */
    public void sendControlCommand(long chatId, byte command, AVChatCallback<Void> callback) {
        if (callback != null) callback.onSuccess(null);
    }

    private void end(long chatId) {
        if (current != null && current.getChatId() == chatId) current = null;
        if (offered != null && offered.getChatId() == chatId) offered = null;
    }

    private void established() {
        String account = current.getAccount();
        for (AVChatStateObserver o : new ArrayList<>(stateObservers)) {
            o.onUserJoined(account);
            o.onCallEstablished();
        }
    }

    /** Peer side: the account calls this device. */
    public AVChatData peerCall(String account, String extra) {
        offered = new AVChatData(++lastChatId, account, extra);
        for (Observer<AVChatData> o : new ArrayList<>(incomingObservers)) o.onEvent(offered);
        return offered;
    }

    /** Peer side: the callee answers the call this device placed. */
    public void peerAck(long chatId, AVChatEventType event) {
        boolean agreed = event == AVChatEventType.CALLEE_ACK_AGREE && getCurrentChatId() == chatId;
        if (!agreed) end(chatId);
        for (Observer<AVChatCalleeAckEvent> o : new ArrayList<>(ackObservers)) o.onEvent(new AVChatCalleeAckEvent(chatId, event));
        if (agreed) established();
    }

    /** Peer side: the other party hangs up. */
    public void peerHangUp(long chatId) {
        end(chatId);
        for (Observer<AVChatCommonEvent> o : new ArrayList<>(hangUpObservers)) o.onEvent(new AVChatCommonEvent(chatId));
    }
}
