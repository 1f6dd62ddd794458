/*
 * Keeps a list of call observers and two delayed runnables on a main-looper Handler; when either
 * fires, every registered observer receives 0. The two runnables do the same work and serve only
 * as separate keys for removeCallbacks.
 */
package com.xh.arespunc.chat.nim;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.Observer;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the registered observers when a call placed or received has not been answered in time. Registering
 * (re)starts the countdown of its direction; unregistering any observer stops both countdowns.
 */
public class AVChatTimeoutObserver {
    /**
     * 45 * 1000 = 45000 ms, so observers are told 45 seconds after the last registration for that
     * direction.
     */
    private static final long TIMEOUT = 45 * 1000;
    private static final AVChatTimeoutObserver INSTANCE = new AVChatTimeoutObserver();
    private final List<Observer<Integer>> observers = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable incomingTimeout = () -> notifyTimeout();
    private final Runnable outgoingTimeout = () -> notifyTimeout();

    public static AVChatTimeoutObserver getInstance() {
        return INSTANCE;
    }

    public void observeTimeoutNotification(Observer<Integer> observer, boolean register, boolean isIncoming) {
        if (register) {
            // An observer is never added twice, so it receives one event per timeout however often
            // it registers.
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
            Runnable timeout = isIncoming ? incomingTimeout : outgoingTimeout;
            // Removing before posting restarts the 45 s countdown on re-registration instead of
            // queueing a second one.
            handler.removeCallbacks(timeout);
            handler.postDelayed(timeout, TIMEOUT);
        } else {
            // Removing one observer cancels both countdowns, even while other observers remain
            // registered.
            observers.remove(observer);
            handler.removeCallbacks(incomingTimeout);
            handler.removeCallbacks(outgoingTimeout);
        }
    }

    private void notifyTimeout() {
        // Iterating over a copy lets an observer unregister inside onEvent without a
        // ConcurrentModificationException.
        for (Observer<Integer> observer : new ArrayList<>(observers)) {
            observer.onEvent(0);
        }
    }
}
