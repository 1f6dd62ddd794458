/*
 * Forwards phone-state broadcasts to the PhoneCallStateObserver singleton with the EXTRA_STATE
 * string, which may be null; other actions and null intents are ignored.
 */
package com.xh.arespunc.ui.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager

class IncomingCallReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent != null && TelephonyManager.ACTION_PHONE_STATE_CHANGED == intent.action) {
            val state = intent.getStringExtra(TelephonyManager.EXTRA_STATE)
            PhoneCallStateObserver.getInstance().onCallStateChanged(state)
        }
    }

}
