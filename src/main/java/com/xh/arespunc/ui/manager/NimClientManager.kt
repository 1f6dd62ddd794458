/*
 * Wraps the NIM client lifecycle: SDK setup with a storage root, login, automatic re-login and
 * logout. The shared state is the NIM_ACCOUNT and NIM_TOKEN values in XyMmkvUtil. nimLogin writes
 * them on success, loginInfo reads them back to build credentials, and nimLogout logs the account
 * before clearNimAccount runs. The call chat setup runs only in the main process.
 */
package com.xh.arespunc.ui.manager

import android.content.Context
import android.text.TextUtils
import com.netease.nimlib.sdk.AbortableFuture
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.SDKOptions
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.util.NIMUtil
import com.xh.arespunc.chat.nim.AVChatKit
import com.xh.arespunc.chat.nim.config.AVChatConfigs
import com.xh.arespunc.ui.utils.XyMmkvUtil
import com.xh.common.util.FileUtil
import com.xh.xhcore.common.http.strategy.LogUtils

object NimClientManager {

    const val TAG = "NimClientManager"
    /**
     * Assigned only by nimInit in the main process; reading it in any other process, or before
     * nimInit, throws because it is lateinit.
     */
    lateinit var avChatConfigs: AVChatConfigs

    /*云信自动登录：
        本地保存的账号和token都存在时返回登录信息，否则返回null*/
    fun loginInfo(): LoginInfo? {
        val NIM_ACCOUNT = XyMmkvUtil.get("NIM_ACCOUNT", "") as String
        val NIM_TOKEN = XyMmkvUtil.get("NIM_TOKEN", "") as String
        // Both values must be non-empty: a saved account with an empty token still yields null, so
        // no automatic login happens.
        if (!TextUtils.isEmpty(NIM_ACCOUNT) && !TextUtils.isEmpty(NIM_TOKEN)) {
            LogUtils.d(TAG, "自动登陆，account:$NIM_ACCOUNT")
            return LoginInfo(NIM_ACCOUNT, NIM_TOKEN)
        }
        return null
    }

    private fun options(): SDKOptions {
        val options = SDKOptions()
        options.sdkStorageRootPath = FileUtil.getBaseNimPath()// 配置 APP 保存图片/语音/文件/log等数据的目录
        return options
    }

    @JvmStatic
    fun nimInit(context: Context) {
        /*1.sdk初始化
        2.UI初始化，只在主进程init*/
        NIMClient.init(context, null, options())
        if (NIMUtil.isMainProcess(context)) {
            AVChatKit.init()
            avChatConfigs = AVChatConfigs(context)
        }
    }

    @JvmStatic
    fun nimLogin(loginInfo: LoginInfo, callback: RequestCallback<LoginInfo>? = null): AbortableFuture<LoginInfo> {
        val loginRequest = NIMClient.getService(AuthService::class.java).login(loginInfo)
        // Wraps the optional caller callback so credentials are stored before the caller hears of
        // success; failures and exceptions are only logged and forwarded.
        loginRequest.setCallback(object : RequestCallback<LoginInfo> {
            override fun onSuccess(loginInfo: LoginInfo) {
                LogUtils.d(TAG, "NimLogin onSuccess")
                LogUtils.d(TAG, "account = ${loginInfo.account}")

                // Overwrites any earlier credentials with the ones the SDK returned, so a later
                // loginInfo() rebuilds exactly this login.
                XyMmkvUtil.put("NIM_ACCOUNT", loginInfo.account)
                XyMmkvUtil.put("NIM_TOKEN", loginInfo.token)
                callback?.onSuccess(loginInfo)
            }

            override fun onFailed(code: Int) {
                LogUtils.d(TAG, "NimLogin onFailed，code:" + code + " accountId = ${loginInfo.account}")
                callback?.onFailed(code)
            }

            override fun onException(exception: Throwable) {
                LogUtils.d(TAG, "NimLogin onException，exception:$exception")
                callback?.onException(exception)
            }
        })
        // The callback is already attached, so a caller may only abort the request or ignore the
        // returned future.
        return loginRequest
    }

    @JvmStatic
    fun nimLogout() {
        // Logged first, because the stored account is read here before clearNimAccount runs.
        LogUtils.d(TAG, "云信账号登出，account = ${XyMmkvUtil.get("NIM_ACCOUNT", "")}")
        XyMmkvUtil.clearNimAccount()
        NIMClient.getService(AuthService::class.java).logout()
    }
}
