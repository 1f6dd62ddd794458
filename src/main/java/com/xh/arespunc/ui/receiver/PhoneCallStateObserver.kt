/*
 * A single shared instance receives call-state strings that match the TelephonyManager extras.
 * Only the ringing and off-hook states act, and only when the chat manager reports a current chat
 * id other than 0. Hanging up, stopping the chat sound player and clearing the chatting flag run
 * together, so the three stay in step.
 */
package com.xh.arespunc.ui.receiver

import android.telephony.TelephonyManager
import com.netease.nimlib.sdk.avchat.AVChatManager
import com.xh.arespunc.chat.nim.AVChatProfile
import com.xh.arespunc.chat.nim.AVChatSoundPlayer

/**
 * Follows the phone's call state: a phone call ringing or picked up ends the voice online answer in progress.
 */
class PhoneCallStateObserver private constructor() {

    fun onCallStateChanged(state: String?) {
        if (TelephonyManager.EXTRA_STATE_RINGING != state && TelephonyManager.EXTRA_STATE_OFFHOOK != state) {
            return
        }
        val chatId = AVChatManager.getInstance().currentChatId
        if (chatId != 0L) {
            AVChatManager.getInstance().hangUp2(chatId, null)
            AVChatSoundPlayer.instance().stop()
            AVChatProfile.getInstance().setAVChatting(false)
        }
    }

    companion object {
        private val instance = PhoneCallStateObserver()

        @JvmStatic
        fun getInstance() = instance
    }
}
