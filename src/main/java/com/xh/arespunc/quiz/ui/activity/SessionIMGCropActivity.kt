/*
 * Extends the image-crop screen so that a cropped image is forwarded to the message-forwarding
 * screen, and so that leaving can return a teacher to the app named in the "packageName" extra.
 * When cropping succeeds, the first ImageItem in the "content" JSON extra gets the cropped path,
 * and all of this activity's extras are handed to a new MsgForWardActivity. The title back button
 * and the back key both leave through goBackApp.
 */
package com.xh.arespunc.quiz.ui.activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.KeyEvent

import com.example.imagecrop.XyIMGCropActivity
import com.xh.arespunc.bean.ImageItem
import com.xh.arespunc.msgforward.view.MsgForWardActivity
import com.xh.arespunc.share.ShareHelper
import com.xh.arespunc.ui.manager.RoleManager
import com.xh.common.base.XHApplication
import com.xh.common.util.AppUtils
import com.xh.common.util.ContextMessage
import com.xh.common.util.GsonUtil

class SessionIMGCropActivity :XyIMGCropActivity() {
    private val TAG = "QuizIMGCropActivity"
    private var fromPackageName: String? = ""
    override fun initView() {
        super.initView()
        fromPackageName = intent.getStringExtra("packageName")
        titleView!!.back.setOnClickListener {
            goBackApp()
        }
    }

    override fun successFinish(intent: Intent?) {
        val path = intent?.getStringExtra("data")
        val list = GsonUtil.toObjectList(this.intent!!.getStringExtra("content"), ImageItem::class.java)
        list[0].path = path
        this.intent!!.putExtra("content", GsonUtil.toJsonStr(list))
        // Passes this activity's own intent, with the updated "content" extra, not the crop result
        // intent.
        this.intent.let {
            shareToSession(it)
        }
        // Here `intent` is the crop result parameter, because the parameter shadows the activity's
        // intent.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun shareToSession(intent: Intent){
        //最新的已经转发了 关闭  在开启
        ContextMessage.getActivity(MsgForWardActivity::class.java)?.finish()
        val newIntent = Intent(XHApplication.mContext, MsgForWardActivity::class.java)
        // The start is made from the application context rather than an activity, and Android
        // requires NEW_TASK in that case.
        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        newIntent.putExtras(intent)
        XHApplication.mContext.startActivity(newIntent)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBackApp()
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun goBackApp() {
        // The app is relaunched only when a source package was given and the user has the teacher
        // role, and the same check guards the response below.
        if (!TextUtils.isEmpty(fromPackageName) && RoleManager.isTeacher()) {
            AppUtils.launchIntentForPackage(this, fromPackageName!!, null)
        }
        finish()
        if (!TextUtils.isEmpty(fromPackageName) && RoleManager.isTeacher()) {
            // Reports -2 to the source package after this screen finishes.
            ShareHelper.response(this, fromPackageName, -2)
        }
    }
}
