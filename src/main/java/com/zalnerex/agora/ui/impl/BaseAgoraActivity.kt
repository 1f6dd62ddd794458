/*
 * Base of the call screens: it inflates the shared layout, registers with EventBus, calls the
 * subclass's initView, and unregisters on destroy.
 */
package com.zalnerex.agora.ui.impl

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import com.zalnerex.agora.AgoraStateEnum
import com.zalnerex.agora.R
import com.zalnerex.agora.entity.VoiceParams
import com.zalnerex.agora.showToastShort
import org.greenrobot.eventbus.EventBus

/**
 * Call screen: shows agora_activity_call, receives EventBus events while it lives.
 */
abstract class BaseAgoraActivity : Activity() {

    /** The state a screen shows before the call service reports one. */
    protected val currentState: AgoraStateEnum
        get() = if (intent.getIntExtra(VoiceParams.TYPE, VoiceParams.SEND_TYPE) == VoiceParams.SEND_TYPE)
            /**
             * A missing TYPE extra counts as SEND_TYPE and gives SEND_WAITING; any other type
             * value gives ACCEPT_INIT.
             */
            AgoraStateEnum.SEND_WAITING else AgoraStateEnum.ACCEPT_INIT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.agora_activity_call)
        // greenrobot EventBus throws on register when a class has no @Subscribe method, so every
        // subclass needs one.
        EventBus.getDefault().register(this)
        // initView runs after setContentView, so its findViewById calls find the layout's views.
        initView()
    }

    abstract fun initView()

    fun showToastShort(msg: String) = msg.showToastShort()

    fun showCurrentState(message: String?) {
        findViewById<TextView>(R.id.tv_state).text = message
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
