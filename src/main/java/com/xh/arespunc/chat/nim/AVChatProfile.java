/*
 * Holds one process-wide busy flag in a singleton. activityLaunched sets it when the call screen
 * opens, and AVChatController's close clears it through setAVChatting(false).
 */
package com.xh.arespunc.chat.nim;

/**
 * Whether a voice online answer is ringing or in progress on this device; while it is, new incoming calls are
 * rejected as busy.
 */
public class AVChatProfile {
    private static final AVChatProfile INSTANCE = new AVChatProfile();
    /**
     * Starts false; activityLaunched and setAVChatting are the only writers.
     */
    private boolean isAVChatting;

    public static AVChatProfile getInstance() {
        return INSTANCE;
    }

    public boolean isAVChatting() {
        return isAVChatting;
    }

    public void setAVChatting(boolean chatting) {
        isAVChatting = chatting;
    }

    /**
     * The call screen is up: the incoming call it shows counts as active from now on.
     */
    public void activityLaunched() {
        isAVChatting = true;
    }
}
