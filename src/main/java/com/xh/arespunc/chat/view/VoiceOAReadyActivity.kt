/*
 * Shows a full-screen voice call ready screen, either for the caller (TYPE 0, with a cancel
 * button) or for the callee (any other TYPE, with accept and reject buttons), and fills in the
 * name and avatar from JSON in the PARAMS extra. initView binds VoiceFloatingService, and once it
 * connects the activity registers itself as the service callback. Clicks are passed on to the
 * service. The service reports state back through returnCurrent, which closes the screen or opens
 * SyncImageActivity, and the binding is released in onDestroy.
 */
package com.xh.arespunc.chat.view

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group

import com.xh.arespunc.R
import com.xh.arespunc.ui.global.CompactMvpActivity
import com.xh.common.constants.UserInfo
import com.xh.common.permission.PermissionHelper
import com.xh.common.util.GsonUtil
import com.xh.common.widget.WidthDensityImageView
import com.xh.sync.SyncImageActivity
import com.xh.xhcore.common.http.strategy.LogUtils
import com.zalnerex.agora.AgoraStateEnum
import com.zalnerex.agora.entity.AcceptVoiceParams
import com.zalnerex.agora.entity.SendVoiceParams
import com.zalnerex.agora.service.ViewStatus
import com.zalnerex.agora.service.VoiceFloatingService

/**
 * @description: 语音小助手通知
 */
class VoiceOAReadyActivity : CompactMvpActivity(), View.OnClickListener, VoiceFloatingService.Callback {

    /**
     * Stays null until onServiceConnected runs and again after a disconnect, so the safe calls on
     * it make clicks before binding do nothing.
     */
    private var voiceService: VoiceFloatingService? = null
    /**
     * Kept alongside the service because returnCurrent reads toUserId from the binder.
     */
    private var voiceFloatingBinder: VoiceFloatingService.VoiceFloatingBinder? = null
    private lateinit var tv_name: TextView
    private lateinit var iv_user_icon: WidthDensityImageView
    private lateinit var tv_cancel: TextView
    private lateinit var tv_reject: TextView
    private lateinit var tv_accept: TextView
    private lateinit var tv_status: TextView
    private lateinit var gp_receiver: Group
    private lateinit var iv_oa_label: ImageView

    /**
     * Decides which params field initView fills, so one of sendVoiceParams and acceptVoiceParams
     * always stays null.
     */
    private var type: Int = 0 // type 0 主动者，type 1 被动者
    private var sendVoiceParams: SendVoiceParams? = null
    private var acceptVoiceParams: AcceptVoiceParams? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both window settings come before super.onCreate because Android requires
        // requestWindowFeature to be called before any content is added.
        this.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutResId() = R.layout.activity_avchat

    override fun initView() {
        super.initView()
        tv_name = findViewById(R.id.tv_name)
        iv_user_icon = findViewById(R.id.iv_user_icon)
        tv_cancel = findViewById(com.lzy.imagepicker.R.id.tv_cancel)
        iv_oa_label = findViewById(R.id.iv_oa_label)
        gp_receiver = findViewById(R.id.gp_receiver)
        tv_reject = findViewById(R.id.tv_reject)
        tv_accept = findViewById(R.id.tv_accept)
        // A missing TYPE extra defaults to 0, so the screen then acts as the caller.
        type = this.intent.getIntExtra("TYPE", 0)
        val paramsString = this.intent.getStringExtra("PARAMS")
        if (type == 0) {
            tv_cancel.visibility = View.VISIBLE
            tv_cancel.setOnClickListener(this)
            sendVoiceParams = GsonUtil.fromJson(paramsString, SendVoiceParams::class.java)
            tv_name.text = sendVoiceParams?.toName
            iv_user_icon.setAvatar("${sendVoiceParams?.toId}", sendVoiceParams?.toName)
        } else {
            iv_oa_label.visibility = View.VISIBLE
            gp_receiver.visibility = View.VISIBLE
            tv_reject.setOnClickListener(this)
            tv_accept.setOnClickListener(this)
            acceptVoiceParams = GsonUtil.fromJson(paramsString, AcceptVoiceParams::class.java)
            tv_name.text = acceptVoiceParams?.fromName
            iv_user_icon.setAvatar("${acceptVoiceParams?.fromId}", acceptVoiceParams?.fromName)
        }

        val intent = Intent(this, VoiceFloatingService::class.java)
        // BIND_AUTO_CREATE starts the service if it is not running; this bind is paired with
        // unbindService in onDestroy.
        this.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    /**
     * 服务链接监听
     */
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            voiceFloatingBinder = service as VoiceFloatingService.VoiceFloatingBinder
            voiceService = voiceFloatingBinder?.service
            /* 获取 服务 回调 */
            voiceService?.setCallBack(this@VoiceOAReadyActivity)
        }

        // Clears the callback so a stale service no longer reports to this activity; the binder
        // field is left as it was.
        override fun onServiceDisconnected(name: ComponentName?) {
            voiceService?.setCallBack(null)
            voiceService = null
        }

    }

    override fun muteStatus(status: ViewStatus) {
        super.muteStatus(status)
    }

    override fun speakerStatus(status: ViewStatus) {
        super.speakerStatus(status)
    }

    /**
     * The call duration is not shown on this ready screen, so it is ignored.
     */
    override fun getCurrentCallDuration(time: String) {

    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        LogUtils.w(this::class.java.simpleName, "onNewIntent()")
    }

    /**
     * 点击事件
     */
    override fun onClick(v: View) {
        when (v.id) {
            // Cancel and reject send the same signal. The screen stays open until the service
            // reports FINISH_STATUS through returnCurrent.
            tv_cancel.id -> {//取消拨打
                voiceService?.sendSignal()
            }
            tv_accept.id -> {// 接听
                // joinChannel runs only if the permission request succeeds. A missing token or
                // channel name is sent as an empty string, and a missing user id is sent as 0L.
                PermissionHelper().requestPermission(this, 4, success = {
                    voiceService?.joinChannel(acceptVoiceParams?.token ?: "", acceptVoiceParams?.channelName
                            ?: "", acceptVoiceParams?.toUserId ?: 0L)
                })
            }
            tv_reject.id -> {// 拒绝
                voiceService?.sendSignal()
            }
        }
    }

    /**
     * 拦截物理按键
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Consumes the back key and backslash key by returning true, so the user can only leave
        // through the buttons or a service state change.
        return if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_BACKSLASH) true
        else super.onKeyDown(keyCode, event)
    }

    /**
     * 解绑服务
     */
    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy and undoes the bind made in initView.
        this.unbindService(serviceConnection)
    }

    /**
     * 返回状态
     */
    override fun returnCurrent(status: AgoraStateEnum?) {
        LogUtils.w(TAG, "status ${status?.code}, message ${status?.message}")
        when (status) {
            // Both an engine init failure and a finished call close the screen without navigating.
            AgoraStateEnum.INIT_FAIL, AgoraStateEnum.FINISH_STATUS -> {
                finish()
            }
            AgoraStateEnum.JOIN_REMOTE_SUCCESS -> {// 加入对方频道成功，进行下一步操作
                var navData: SyncImageActivity.OnlineAnswerData? = null
                // Caller params are checked first. For the caller, the receiver id comes from the
                // binder. For the callee, the current user's id and roles are filled in. If
                // neither params has a non-empty extra, navData stays null and nothing is
                // launched.
                if (sendVoiceParams != null && !TextUtils.isEmpty(sendVoiceParams?.extra)) {
                    navData = GsonUtil.fromJson(SyncImageActivity.OnlineAnswerData::class.java, sendVoiceParams?.extra)
                    navData.receiverId = "${voiceFloatingBinder?.toUserId}"
                } else if (acceptVoiceParams != null && !TextUtils.isEmpty(acceptVoiceParams?.extra)) {
                    navData = GsonUtil.fromJson(SyncImageActivity.OnlineAnswerData::class.java, acceptVoiceParams?.extra)
                    navData.receiverId = UserInfo.getUserId()
                    navData.receiverRole = UserInfo.getRoles()
                }
                navData?.let {
                    SyncImageActivity.launch(this, it)
                }
                // The ready screen is closed after every remote join, whether or not
                // SyncImageActivity was started.
                finish()
            }
            else -> {
            }
        }
    }

    companion object {
        const val TAG = "VoiceOAReadyActivity"
    }
}
