/*
 * Exposes methods to JavaScript in the page loaded by the hosting activity, which registers an
 * instance under the name webView. Some calls return values to the page: the token, the package
 * name and permission flags. Others pass the page's JSON string on to other screens through
 * ContextMessage.sendMsg under a fixed message key, and a few start or close activities directly.
 * The only state held is the activity reference; everything else comes from app-wide singletons.
 */
package com.xh.arespunc.share.js_interface

import android.app.Activity
import android.content.Intent
import android.webkit.JavascriptInterface

import com.xh.arespunc.chat.view.HandWritingNoteActivity
import com.xh.arespunc.msgforward.view.MsgForWardActivity
import com.xh.arespunc.share.bean.WebViewJsBean
import com.xh.arespunc.ui.manager.RoleManager
import com.xh.arespunc.ui.utils.PermissionUtil
import com.xh.common.util.ContextMessage
import com.xh.common.util.GsonUtil
import com.xh.xhcore.common.http.strategy.LogUtils
import com.zalnerex.provider.core.db.CPVDUserData

class WebViewJsInterface(val webViewActivity: Activity) {

    val TAG = "WebViewJsInterface"

    @JavascriptInterface
    fun back() {
        webViewActivity.finish()
    }

    @JavascriptInterface
    fun getToken(): String {
        LogUtils.d(TAG, "getToken")
        // The stored user's access token gets a Bearer prefix for an Authorization header; when no
        // user is stored, the template renders the text Bearer null.
        return "Bearer ${CPVDUserData.getUser(webViewActivity)?.accessToken}"
    }

    @JavascriptInterface
    fun getPackageName(): String {
        LogUtils.d(TAG,"getPackageName")
        return "com.xh.arespunc"
    }


    @JavascriptInterface
    fun sendFile(any: String?){
        // The raw JSON is sent before the activity finishes, so the message is already out when
        // this page closes.
        ContextMessage.sendMsg("sendFile", any)
        LogUtils.d(TAG,"sendFile string obj = $any")
        webViewActivity.finish()

    }

    @JavascriptInterface
    fun sendTxtNoteFile(any: String?){
        LogUtils.d(TAG,"sendTxtNoteFile string obj = $any")
        // The string is parsed as a JSON array, and only its first element is re-serialized for
        // the forward screen, so the page must send at least one element.
        val events = GsonUtil.toObjectList(any, WebViewJsBean::class.java)
        MsgForWardActivity.launcher(ContextMessage.getTopActivity(), GsonUtil.toJsonStr(events[0]), "SINGLE_RES", "0", false, arrayListOf<String>(), 3)
    }



    @JavascriptInterface
    fun groupMsgForward(any: String?) {
        ContextMessage.sendMsg("groupMsgForward", any)
        LogUtils.d(TAG,"groupMsgForward string obj = $any")

    }

    @JavascriptInterface
    fun playCourse(any: String?){
        ContextMessage.sendMsg("PREVIEW_MICRO_RECORD", any)
        LogUtils.d(TAG,"PREVIEW_MICRO_RECORD string obj = $any")
    }

    @JavascriptInterface
    fun getPermissionTxt(): Boolean {
        // Teachers always get true; other roles need the WORD_FAVORITE permission.
        return RoleManager.isTeacher() || PermissionUtil.isHasPermissionNew("WORD_FAVORITE")
    }

    @JavascriptInterface
    fun getPermissionWriting(): Boolean {
        // Same rule as getPermissionTxt, but for the WRITE_FAVORITE permission.
        return RoleManager.isTeacher() || PermissionUtil.isHasPermissionNew("WRITE_FAVORITE")
    }

    @JavascriptInterface
    fun createOrEditWritingNote(resourceId: String?, parentId: String?, subject: Int?, name: String?, note: String?) {
        val intent = Intent(webViewActivity, HandWritingNoteActivity::class.java)
        // Null arguments are left out of the intent rather than stored, so the note screen sees
        // them as absent extras.
        if (resourceId != null) {
            intent.putExtra("resourceId", resourceId)
        }
        if (parentId != null) {
            intent.putExtra("parentId", parentId)
        }
        if (subject != null) {
            intent.putExtra("subject", subject)
        }
        if (name != null) {
            intent.putExtra("name", name)
        }
        if (note != null) {
            intent.putExtra("note", note)
        }
        webViewActivity.startActivity(intent)
        LogUtils.d(TAG," resourceId:$resourceId"+",parentId:$parentId"+",subject:$subject"+",name:$name"+",note$note")

    }

    @JavascriptInterface
    fun lookupWritingNote(resourceId:String?) {
        LogUtils.d(TAG,"lookupWritingNote resourceId:$resourceId")
        ContextMessage.sendMsg("PREVIEW_WRITING_NOTE", resourceId)

    }

}
