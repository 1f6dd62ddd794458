/*
 * Shows the caller's side of an outgoing voice call: it reads the call parameters from the intent,
 * fills in the callee's avatar and name, then binds VoiceFloatingService and registers itself as
 * that service's callback. Mute and speaker taps flip their button's selected state and pass it to
 * the service. The service sends state messages, call duration and button status back through the
 * Callback methods. The screen closes on a failure or finish state, on a FinishEvent, or on resume
 * when no call is active.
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
import com.zalnerex.agora.showToastShort
import com.zalnerex.agora.entity.CheckEvent
import com.zalnerex.agora.entity.FinishEvent
import com.zalnerex.agora.entity.SendVoiceParams
import com.zalnerex.agora.service.ViewStatus
import com.zalnerex.agora.service.VoiceFloatingService
import com.zalnerex.agora.utils.onClick

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class SendAgoraActivity2 : BaseAgoraActivity(), VoiceFloatingService.Callback {

    private var formUserId: Long? = null
    private var toUserId: Long? = null
    private var channelName: String? = null
    private var toUserName: String = ""

    /**
     * Null until onServiceConnected and again after onServiceDisconnected, so every handler calls
     * it with ?. and does nothing while unbound.
     */
    private var voiceService: VoiceFloatingService? = null
    lateinit var sendVoiceParams: SendVoiceParams

    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // Once the activity is registered, returnCurrent, duration and button-status callbacks
            // reach it.
            voiceService = (service as VoiceFloatingService.VoiceFloatingBinder).service
            voiceService?.setCallBack(this@SendAgoraActivity2)

            // Copies the service's current mute and speaker state onto the buttons; with no
            // ViewStatus both end up unselected and disabled.
            findViewById<LinearLayout>(R.id.ll_mute)?.apply {
                isSelected = voiceService?.muteViewStatus?.isSelected ?: false
                isEnabled = voiceService?.muteViewStatus?.isEnabled ?: false
            }
            findViewById<LinearLayout>(R.id.ll_speaker)?.apply {
                isSelected = voiceService?.speakerViewStatus?.isSelected ?: false
                isEnabled = voiceService?.speakerViewStatus?.isEnabled ?: false
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            voiceService?.setCallBack(null)
            voiceService = null
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Parses the intent before the base class's onCreate runs, so sendVoiceParams and the ids
        // are already set by then.
        initData()
        super.onCreate(savedInstanceState)
    }

    private fun initData() {
        val string = intent.getStringExtra("PARAMS")
        sendVoiceParams = Gson().fromJson(string, SendVoiceParams::class.java)
        formUserId = sendVoiceParams.fromId
        toUserId = sendVoiceParams.toId
        toUserName = sendVoiceParams.toName

        // A fromId or toId of -1 counts as bad input: a toast is shown and the activity is
        // finished.
        if (formUserId == -1L || toUserId == -1L) {
            showToastShort("参数有误")
            finish()
        }
    }

    override fun initView() {
        findViewById<LinearLayout>(R.id.ll_sender).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_wait).visibility = View.GONE

        CommonAvatarUtil.setAvatarDrawable(
            toUserId?.toString(),
            toUserName,
            findViewById<ImageView>(R.id.iv_header)
        )
        findViewById<TextView>(R.id.tv_name).text = toUserName
        showCurrentState(currentState.message)

        // Uses the debounced onClick, so a second cancel tap on this view within 1000 ms is
        // dropped.
        findViewById<LinearLayout>(R.id.ll_cancel)?.onClick {
            voiceService?.sendSignal()
        }
        findViewById<LinearLayout>(R.id.ll_mute)?.setOnClickListener {
            // The selected state is flipped locally first and then sent to the service, so the
            // button changes even while the service is unbound.
            findViewById<LinearLayout>(R.id.ll_mute).isSelected =
                findViewById<LinearLayout>(R.id.ll_mute).isSelected.not()
            voiceService?.setMuteMode(findViewById<LinearLayout>(R.id.ll_mute).isSelected)
        }
        findViewById<LinearLayout>(R.id.ll_speaker)?.setOnClickListener {
            findViewById<LinearLayout>(R.id.ll_speaker).isSelected =
                findViewById<LinearLayout>(R.id.ll_speaker).isSelected.not()
            voiceService?.setSpeakerMode(findViewById<LinearLayout>(R.id.ll_speaker).isSelected)
        }
        // BIND_AUTO_CREATE creates the service if it is not running; the matching unbind is in
        // onDestroy.
        bindService(Intent(this, VoiceFloatingService::class.java), serviceConnection, BIND_AUTO_CREATE)
    }


    override fun onDestroy() {
        super.onDestroy()
        unbindService(serviceConnection)
    }

    override fun returnCurrent(status: AgoraStateEnum?) {
        // INIT_FAIL and FINISH_STATUS close the screen, null is ignored, and any other state shows
        // its message.
        when (status) {
            AgoraStateEnum.INIT_FAIL -> finish()
            AgoraStateEnum.FINISH_STATUS -> finish()
            null -> {}
            else -> showCurrentState(status.message)
        }
    }

    override fun getCurrentCallDuration(time: String?) {
        findViewById<TextView>(R.id.tv_duration).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_duration).text = time
    }

    override fun speakerStatus(viewStatus: ViewStatus) {
        super.speakerStatus(viewStatus)
        // The service's status overwrites whatever the user last toggled and can also disable the
        // button.
        findViewById<LinearLayout>(R.id.ll_speaker).isSelected = viewStatus.isSelected
        findViewById<LinearLayout>(R.id.ll_speaker).isEnabled = viewStatus.isEnabled
    }

    override fun muteStatus(viewStatus: ViewStatus) {
        super.muteStatus(viewStatus)
        findViewById<LinearLayout>(R.id.ll_mute).isSelected = viewStatus.isSelected
        findViewById<LinearLayout>(R.id.ll_mute).isEnabled = viewStatus.isEnabled
    }

    /**
     * 关闭页面事件监听
     */
    @Subscribe
    fun handEvent(event: FinishEvent) {
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Coming back to this screen with no call in progress closes it; otherwise a CheckEvent is
        // posted on the default EventBus.
        if (AgoraUtils.getInstance().isCalling().not()) {
            finish()
        } else {
            EventBus.getDefault().post(CheckEvent())
        }
    }

}
