/*
 * A process-wide handler for socket messages tagged default_tag that forwards each one to
 * registered listeners. Listeners are added and removed through the singleton. doHandleMsg walks
 * them newest first and stops at the first one that returns true, so a later registration can
 * consume a message before earlier ones see it.
 */
package com.xh.sockethelper;

import com.xh.sockethelper.bean.SocketMessage;
import com.xh.sockethelper.interfaces.SocketMsgDoHandAction;
import com.xh.sockethelper.util.ZhLog;

import java.util.ArrayList;
import java.util.List;

public class MessageHandleForDefaultHelper implements SocketMsgDoHandAction {

    private static MessageHandleForDefaultHelper messageHandleHelper;

    /**
     * Creates the single instance on first call; both checks run inside the class lock, so
     * creation happens at most once.
     */
    public static MessageHandleForDefaultHelper getInstance() {
        synchronized (MessageHandleForDefaultHelper.class) {
            if (messageHandleHelper == null) {
                synchronized (MessageHandleForDefaultHelper.class) {
                    if (messageHandleHelper == null) {
                        messageHandleHelper = new MessageHandleForDefaultHelper();
                    }
                }
            }
            return messageHandleHelper;
        }
    }


    private List<OnMessageHandlerListener> onMessageHandlerListenerList;
    private final static String TAG = "MessageHandleForDefaultHelp";

    /**
     * Null is ignored; the same listener added twice is held twice and called twice.
     */
    public void addOnMessageHandlerListener(OnMessageHandlerListener onMessageHandlerListener) {
        if (onMessageHandlerListenerList == null) {
            onMessageHandlerListenerList = new ArrayList<>();
        }
        if (onMessageHandlerListener != null) {
            onMessageHandlerListenerList.add(onMessageHandlerListener);
        }
    }

    public void removeOnMessageHandlerListener(OnMessageHandlerListener onMessageHandlerListener) {
        if (onMessageHandlerListenerList == null) {
            return;
        }
        if (onMessageHandlerListener == null) {
            return;
        }
        // Removes only the first equal entry.
        onMessageHandlerListenerList.remove(onMessageHandlerListener);
    }

    @Override
    public void doHandleMsg(Object msgObj) {
        // The argument must be a SocketMessage; anything else throws ClassCastException.
        SocketMessage socketMessage = (SocketMessage) msgObj;
        ZhLog.log(
                "收到消息" + socketMessage.getData());

        if (onMessageHandlerListenerList != null) {
            // The loop reads a copy, so listeners added or removed during a callback do not shift
            // the walk. With A, B and C added in that order, C runs first, and if C returns true,
            // B and A are skipped.
            List<OnMessageHandlerListener> listeners = new ArrayList<>();
            listeners.addAll(onMessageHandlerListenerList);
            for (int i = onMessageHandlerListenerList.size() - 1; i >= 0; i--) {
                if (listeners.get(i).onMessageHandler(socketMessage)) {
                    break;
                }
            }
        }
    }

    @Override
    public String getCreateTag() {
        return "default_tag";
    }

    public interface OnMessageHandlerListener {
        /**
         * 返回为true 不进行下一步操作了，进行了这一步的操作
         *
         * @param socketMessage 收到的消息
         * @return 是否已处理该消息
         */
        boolean onMessageHandler(SocketMessage socketMessage);
    }
}
