/*
 * Has no fields or settings; its constructor takes a Context and does nothing with it.
 */
package com.xh.arespunc.chat.nim.config;

import android.content.Context;

/**
 * Call settings of the NIM voice calls; voice-only calls use the SDK's defaults.
 */
public class AVChatConfigs {
    public AVChatConfigs(Context context) {
    }
}
