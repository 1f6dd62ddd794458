/*
 * Connects this app to the XH open share API. It reads the sender package and media object from
 * incoming bundles, sends a coded result back to the requesting app, and shows a dialog that
 * either returns to the sender or opens the quiz screen. fromAppPackage is the one piece of shared
 * state: fromApp sets it, isFromShareApp reads it, and clear resets it to empty.
 */
package com.xh.arespunc.share

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import com.xh.arespunc.R
import com.xh.arespunc.launcher.view.LauncherActivity
import com.xh.arespunc.quiz.ui.activity.QuizMainActivity
import com.xh.arespunc.ui.global.CompactMvpActivity
import com.xh.common.util.AppUtils
import com.xh.common.util.ScreenUtils
import com.xh.common.widget.WidthDensityTextView
import com.xh.xhcore.common.http.strategy.LogUtils
import com.zalnerex.open.api.XHAPIFactory
import com.zalnerex.open.msg.SendMessageToXH
import com.zalnerex.open.msg.XHMediaMessage

object ShareHelper {

    /**
     * Empty means there is no share source; any non-empty package makes isFromShareApp true.
     */
    var fromAppPackage: String = ""

    const val RESOURCE_IMAGE = 2

    const val TAG = "ShareHelper"

    fun fromApp(fromAppPackage: String) {
        this.fromAppPackage = fromAppPackage
    }

    fun isFromShareApp() = !TextUtils.isEmpty(fromAppPackage)

    /**
     * Every input maps to RESOURCE_IMAGE (2), including TYPE_IMAGE and unknown types, so the
     * nullable result is never null here.
     */
    fun getResourceType(type: String): Int? {
        return when (type) {
            XYMediaMessage.IMediaObject.TYPE_IMAGE -> RESOURCE_IMAGE
            else -> RESOURCE_IMAGE
        }
    }

    /**
     * Returns null and sends nothing when targetApp is null or empty or the activity is missing.
     * Otherwise it builds a Resp, sends it through the XH API and returns it.
     */
    fun response(activity: Activity?, targetApp: String?, code: Int): SendMessageToXH.Resp? {
        if (TextUtils.isEmpty(targetApp) || activity == null) {
            LogUtils.d(TAG, "targetApp or activity is null!")
            return null
        }
        val resp = SendMessageToXH.Resp()
        val api = XHAPIFactory.createXHAPI(activity)
        resp.targetApp = targetApp
        resp.errorCode = code
        // The codes are 0 success, -1 failure, -2 cancelled and -3 unsupported type. For example,
        // code -2 gives 分享取消, while code 5 gives an empty message.
        resp.errorStr = when (code) {
            -1 -> "分享失败"
            -2 -> "分享取消"
            0 -> "分享成功"
            -3 -> "不支持的分享类型"
            else -> ""
        }

        LogUtils.d(TAG, resp.errorStr)
        api.response(resp)
        return resp
    }

    /**
     * The function is inline with a reified T so the as? cast is checked at runtime. It returns
     * null when the bundle has no message or the media object is not a T.
     */
    inline fun <reified T : XHMediaMessage.IMediaObject> getMediaObject(bundle: Bundle): T? {
        val req = SendMessageToXH.Req()
        req.fromBundle(bundle)
        return req.message?.mediaObject as? T
    }

    /**
     * Decodes a Req from the intent extras to read the sender package; an intent without extras
     * gives an empty string.
     */
    fun getPackageName(intent: Intent): String {
        val extras = intent.extras
        return if (extras != null) {
            val req = SendMessageToXH.Req()
            req.fromBundle(extras)
            req.packageName
        } else ""
    }

    /**
     * Does nothing when activity is null or fromPackageName is empty. Otherwise it shows a dialog
     * whose two buttons both finish the activity.
     */
    fun showShareRouteDialog(dialogContentStr: String, fromPackageName: String, activity: CompactMvpActivity?) {

        if (activity == null || TextUtils.isEmpty(fromPackageName)) {
            return
        }

        val context = activity
        val inflater = LayoutInflater.from(context)
        @SuppressLint("InflateParams")
        val view = inflater.inflate(R.layout.dialog_share_finish, null)
        val dialog = activity.showDialog(view)
        val window = dialog.window!!
        val layoutParams = window.attributes
        // The dialog width is 77% of the screen width, truncated to an Int, so 1080 px gives 831.
        layoutParams.width = (ScreenUtils.getScreenWidth(context) * 0.77f).toInt()
        dialog?.window?.attributes = layoutParams
        // Back presses and outside taps are ignored, so the user can only leave through one of the
        // two buttons.
        dialog?.setCancelable(false)
        val appName = LauncherActivity.getApplicationNameByPackageName(context, fromPackageName)

        val tvLeft = view.findViewById<WidthDensityTextView>(R.id.tv_left)
        tvLeft.tag = dialog
        // Uses the generic label 原应用 when no app name is found for the package.
        tvLeft.text = "返回" + if (TextUtils.isEmpty(appName)) "原应用" else appName
        // Opens the source app by its package, then dismisses the dialog and finishes this
        // activity.
        tvLeft.setOnClickListener { v ->
            val appContext = activity.applicationContext
            AppUtils.launchIntentForPackage(appContext, fromPackageName, null)
            dialog?.dismiss()
            activity.finish()
        }
        val dialogTextView = view.findViewById<WidthDensityTextView>(R.id.dialog_content)
        dialogTextView.text = dialogContentStr

        val tvRight = view.findViewById<WidthDensityTextView>(R.id.tv_right)
        tvRight.text = "留在答疑圈"
        // Starts QuizMainActivity before finishing, so the user stays in this app.
        tvRight.setOnClickListener { v ->
            dialog?.dismiss()
            activity.startActivity(Intent(activity, QuizMainActivity::class.java))
            activity.finish()
        }

        dialog?.show()
    }

    /**
     * Resets the share source so that isFromShareApp returns false.
     */
    fun clear() {
        fromAppPackage = ""
    }
}
