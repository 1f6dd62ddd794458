/*
 * Shows an incoming voice call and forwards the user's taps to VoiceFloatingService, which it
 * binds at the end of initView. The call parameters come as JSON in the intent. Once bound, the
 * service gets this activity as its callback and pushes back the state, duration, and mute and
 * speaker status. returnCurrent swaps the ringing buttons for the call buttons and closes the
 * screen on failure or end. A FinishEvent on EventBus, or resuming with no call in progress, also
 * closes it.
 */
package com.zalnerex.agora.ui.impl

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.xh.common.utils.CommonAvatarUtil
import com.zalnerex.agora.AgoraStateEnum
import com.zalnerex.agora.AgoraUtils
import com.zalnerex.agora.R
import com.zalnerex.agora.entity.AcceptVoiceParams
import com.zalnerex.agora.entity.CheckEvent
import com.zalnerex.agora.entity.FinishEvent
import com.zalnerex.agora.entity.VoiceParams
import com.zalnerex.agora.service.ViewStatus
import com.zalnerex.agora.service.VoiceFloatingService
import com.zalnerex.agora.utils.onClick
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Callee screen of a voice call: rings with reject/accept, then shows the call controls of the
 * bound VoiceFloatingService.
 */
class AcceptAgoraActivity2 : BaseAgoraActivity(), VoiceFloatingService.Callback {

    /**
     * Null until the binding connects and again after a disconnect; every button goes through a
     * safe call, so taps before connection do nothing.
     */
    private var voiceService: VoiceFloatingService? = null
    private lateinit var acceptVoiceParams: AcceptVoiceParams

    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            voiceService = (service as VoiceFloatingService.VoiceFloatingBinder).service
            // Registering as the callback is what lets the service drive returnCurrent and the
            // status methods below.
            voiceService?.setCallBack(this@AcceptAgoraActivity2)
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            voiceService?.setCallBack(null)
            voiceService = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate, because the base onCreate calls initView, which reads
        // this lateinit field.
        acceptVoiceParams = Gson().fromJson(intent.getStringExtra(VoiceParams.PARAMS), AcceptVoiceParams::class.java)
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        showCallControls(false)
        CommonAvatarUtil.setAvatarDrawable(
            acceptVoiceParams.fromId.toString(),
            acceptVoiceParams.fromName,
            findViewById<ImageView>(R.id.iv_header)
        )
        findViewById<TextView>(R.id.tv_name).text = acceptVoiceParams.fromName
        showCurrentState(currentState.message)
        // Reject and cancel both call the argument-less sendSignal, so the service alone chooses
        // what goes out.
        findViewById<LinearLayout>(R.id.ll_reject).onClick { voiceService?.sendSignal() }
        findViewById<LinearLayout>(R.id.ll_cancel).onClick { voiceService?.sendSignal() }
        findViewById<LinearLayout>(R.id.ll_accept).onClick {
            // A null token or channel name is passed on as an empty string.
            voiceService?.joinChannel(
                acceptVoiceParams.token ?: "", acceptVoiceParams.channelName ?: "", acceptVoiceParams.toUserId
            )
        }
        findViewById<LinearLayout>(R.id.ll_mute).setOnClickListener {
            // The view's selected flag is flipped first and then sent as the new mode; muteStatus
            // and speakerStatus may later overwrite it from the service.
            it.isSelected = !it.isSelected
            voiceService?.setMuteMode(it.isSelected)
        }
        findViewById<LinearLayout>(R.id.ll_speaker).setOnClickListener {
            it.isSelected = !it.isSelected
            voiceService?.setSpeakerMode(it.isSelected)
        }
        // BIND_AUTO_CREATE creates the service if it is not running; the connection then fills
        // voiceService.
        bindService(Intent(this, VoiceFloatingService::class.java), serviceConnection, BIND_AUTO_CREATE)
    }

    /** Ringing shows reject/accept; once accepted, mute/hang up/speaker. */
    private fun showCallControls(calling: Boolean) {
        findViewById<LinearLayout>(R.id.ll_sender).visibility = if (calling) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.ll_wait).visibility = if (calling) View.GONE else View.VISIBLE
    }

    override fun onDestroy() {
        super.onDestroy()
        unbindService(serviceConnection)
    }

    override fun returnCurrent(status: AgoraStateEnum?) {
        when (status) {
            // A failed start or a finished call closes the screen, and a null state changes
            // nothing.
            AgoraStateEnum.INIT_FAIL, AgoraStateEnum.FINISH_STATUS -> finish()
            null -> {}
            else -> {
                // Only ACCEPT_INIT keeps the reject/accept row; any other state, such as
                // SEND_WAITING, shows the in-call controls.
                showCallControls(status != AgoraStateEnum.ACCEPT_INIT)
                showCurrentState(status.message)
            }
        }
    }

    override fun getCurrentCallDuration(time: String?) {
        // The duration view is only ever made visible here; this class never hides it again.
        findViewById<TextView>(R.id.tv_duration).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_duration).text = time
    }

    override fun speakerStatus(status: ViewStatus) {
        // The service's state overrides the local toggle, and a disabled button ignores taps.
        findViewById<LinearLayout>(R.id.ll_speaker).isSelected = status.isSelected
        findViewById<LinearLayout>(R.id.ll_speaker).isEnabled = status.isEnabled
    }

    override fun muteStatus(status: ViewStatus) {
        findViewById<LinearLayout>(R.id.ll_mute).isSelected = status.isSelected
        findViewById<LinearLayout>(R.id.ll_mute).isEnabled = status.isEnabled
    }

    @Subscribe
    fun handEvent(event: FinishEvent) {
        finish()
    }

    override fun onResume() {
        super.onResume()
        // If AgoraUtils reports no call in progress the screen closes; otherwise a CheckEvent goes
        // out on EventBus to its subscribers.
        if (!AgoraUtils.getInstance().isCalling) {
            finish()
        } else {
            EventBus.getDefault().post(CheckEvent())
        }
    }
}
