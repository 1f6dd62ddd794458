/*
 * Singleton entry point for voice calls. Outgoing calls start VoiceFloatingService with TYPE 0 and
 * incoming ones with TYPE 1, each carrying its parameters as a JSON string. Signaling and UI
 * requests are relayed over EventBus, and the incoming-call notification is posted and cancelled
 * here. Shared state lives in the AgoraUtils singleton: isCalling gates new calls, and
 * audioCallBack is replaced by every method that takes a callback. While a call is in progress,
 * handleSignaling queues and broadcasts signals instead of opening a new call screen.
 */
package com.zalnerex.agora

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.util.Log
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import com.google.gson.Gson
import com.xh.common.BaseContextMessage
import com.xh.xhcore.common.http.strategy.LogUtils
import com.zalnerex.agora.entity.AcceptVoiceParams
import com.zalnerex.agora.entity.HandleBackgroundEvent
import com.zalnerex.agora.entity.SendVoiceParams
import com.zalnerex.agora.entity.ShowUIEvent
import com.zalnerex.agora.entity.SignalingEvent
import com.zalnerex.agora.presenter.impl.AgoraPersenterImpl
import com.zalnerex.agora.service.VoiceFloatingService
import com.zalnerex.agora.utils.WakeScreenUtils
import java.io.Serializable
import org.greenrobot.eventbus.EventBus

class AgoraApiImpl private constructor(){

    /**
     * Only one instance exists, so this presenter is shared by every caller.
     */
    val agoraPersenterImpl : AgoraPersenterImpl = AgoraPersenterImpl()

    companion object{
        fun getInstance(): AgoraApiImpl = SingletonHolder.holder
        const val NOTIFICATION_ID: Int = 1005

        //单例内部类
        private object SingletonHolder{
            /**
             * The holder object is initialized on the first getInstance call, and JVM class
             * initialization creates only one instance even across threads.
             */
            val holder = AgoraApiImpl()
        }

        /**
         * 判断app 是否页面位于前台
         */
        fun isAppOnForeground(context: Context?) : Boolean{

            // The context argument is ignored; the answer comes from BaseContextMessage.
            return BaseContextMessage.isAppOnForeground()
        }

        /**
         * 创建系统通知
         */
        fun showNotification(context: Context?,notificationIntent: Intent? , channelName: String){
            // The PendingIntent is built before the null check on context. Request code 0 with
            // FLAG_UPDATE_CURRENT means a later notification reuses it and overwrites its extras.
            val pendingIntent: PendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT)

            if (context != null) {
                val notificationManager = context.getSystemService(
                    Context.NOTIFICATION_SERVICE
                ) as NotificationManager?
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // The channel id must equal the one given to the builder below; creating an
                    // existing channel again on every call is allowed by the platform.
                    val channel = NotificationChannel(
                        "CHANNEL_ID", "foregroundName",
                        NotificationManager.IMPORTANCE_HIGH
                    )
                    notificationManager?.createNotificationChannel(channel)
                }
                val builder =
                    NotificationCompat.Builder(context, "CHANNEL_ID")
                        .setSmallIcon(R.mipmap.agora_push) // 最小的图标
                        .setContentTitle("语音消息") // 标题
                        .setContentText("您有一个语音电话") // 内容
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setCategory(NotificationCompat.CATEGORY_CALL)
                        .setShowWhen(true) // 右下角时间
                        .setAutoCancel(true)
                        .setDefaults(NotificationCompat.DEFAULT_SOUND)
                        .setContentIntent(pendingIntent)
                        .setFullScreenIntent(pendingIntent, true)
                val notification = builder.build()

                // The notification is keyed by the tag channelName plus the fixed id 1005. Each
                // channel name gets its own notification, and cancelNotification must pass the
                // same name to remove it.
                notificationManager?.notify(channelName , NOTIFICATION_ID, notification)
            }
        }

        /**
         * 取消该通道对应的通知
         */
        fun cancelNotification(context: Context? , channelName : String){
            if (context != null) {
                val notificationManager = context.getSystemService(
                    Context.NOTIFICATION_SERVICE
                ) as NotificationManager?
                notificationManager?.cancel(channelName , NOTIFICATION_ID)
            }
        }
    }

    /**
     * 判断是否可以发起通话
     */
     fun canCallOther() : Boolean{
         // True only when no call is marked as in progress.
         return !AgoraUtils.getInstance().isCalling
     }

    /**
     * 发送挂断信令
     */
    fun handleExceptionSignal(selfUserId : Long? , targetId : Long? , channelName: String?, callBack: AudioCallBack?){
        AgoraUtils.getInstance().audioCallBack = callBack
        // Null ids become 0 and a null channel becomes "" before the HANGUP signal is sent.
        agoraPersenterImpl.sendAgoraSignaling(selfUserId?:0L, targetId?:0L , channelName?:"" , "HANGUP" , false)
    }

    /**
     * 处理应用退到后台事件
     */
    fun handleBackStage(){
        // The event is posted only while the floating service is running.
        if (VoiceFloatingService.isStart()) {
            EventBus.getDefault().post(HandleBackgroundEvent())
        }
    }


    /**
     * 发起语音电话
     * @param context 上下文
     */
    fun launchSendVoice(context: Context , sendVoiceParams: SendVoiceParams , callBack: AudioCallBack?) {
       //用户间同时只能有一个通话
       if (AgoraUtils.getInstance().isCalling) {
           "正在通话中".showToastShort()
           // Returns before touching the callback, so the current call's audioCallBack stays in
           // place.
           return
       }
        // The flag is set before the service starts, so a second launch or an incoming INVITE in
        // the meantime already sees a call in progress.
        AgoraUtils.getInstance().isCalling = true
        AgoraUtils.getInstance().audioCallBack = callBack
        val bundle = Bundle()
        bundle.putInt("TYPE", 0)
        bundle.putSerializable("PARAMS", Gson().toJson(sendVoiceParams) as Serializable)
        val intent = Intent(context, VoiceFloatingService::class.java)
        intent.putExtras(bundle)
        // From Android O on, a service started this way must call startForeground shortly after
        // starting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent)
        } else {
            context.startService(intent)
        }
    }


    /**
     * 接听语音电话
     * @param context 上下文
     * @param acceptVoiceParams
     */
    fun launchAcceptVoice(context: Context? , acceptVoiceParams: AcceptVoiceParams) {
        val intent = Intent(context, VoiceFloatingService::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
        // Unlike launchSendVoice, this does not set isCalling; with a null context nothing is
        // started.
        intent.putExtra("TYPE", 1)
        intent.putExtra("PARAMS", Gson().toJson(acceptVoiceParams))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context?.startForegroundService(intent)
        } else {
            context?.startService(intent)
        }
    }

    //处理信令

    /**
     * 处理各种不同信令篇段状态信令
     */
    @Synchronized
    fun handleSignaling(context: Context? , acceptVoiceParams: AcceptVoiceParams , status : String ,  callBack: AudioCallBack?) {
        //唤醒屏幕
        val wakeLock : PowerManager.WakeLock? = WakeScreenUtils.wakeUp(context , "AgoraApiImpl")
        Log.d("AgoraApiImpl", "currentThreadName : " + Thread.currentThread().name + "  " + Thread.currentThread())

        AgoraUtils.getInstance().audioCallBack = callBack
        // During a call, every status is queued in AgoraUtils and broadcast. Outside a call, only
        // INVITE is acted on and other statuses are dropped.
        if (AgoraUtils.getInstance().isCalling) {
            val signalEvent = SignalingEvent(acceptVoiceParams.fromId , acceptVoiceParams.fromName , acceptVoiceParams.toUserId, acceptVoiceParams.token , acceptVoiceParams.channelName , status)
            AgoraUtils.getInstance().addNeedHandleSignal(signalEvent)
            EventBus.getDefault().post(signalEvent)
        } else {
            //未在通话中，接收到其他的信令消息时的场景
            if (TextUtils.equals(status , "INVITE")){
                // An INVITE without a token is logged and ignored.
                if (TextUtils.isEmpty(acceptVoiceParams.token)) {
                    LogUtils.e("invite signal token must not be null!")
                } else {
                    if (acceptVoiceParams.acceptableScene()) {
                        launchAcceptVoice(context, acceptVoiceParams)
                    }
                }
            }
        }
        //处理完之后关闭屏幕
        WakeScreenUtils.release(wakeLock , "AgoraApiImpl")
    }

    /**
     * 点击通知栏进入当前的通话
     */
    fun showCurrentUI(){
        // Only subscribers to ShowUIEvent react; if none is registered, nothing is shown.
        EventBus.getDefault().post(ShowUIEvent())
    }

}
