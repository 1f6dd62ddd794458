/*
 * Builds the request that records an uploaded resource, then posts it and relays the result to the
 * given DataCallback. The remote upload path and the local file path supply the request fields,
 * together with the current school and user ids and the file size on disk. On failure the error
 * goes to the caller first, and is then shown as a toast and logged.
 */
package com.xh.arespunc.msgforward.model

import android.util.Log
import com.xh.arespunc.msgforward.bean.UploadResourceBean
import com.xh.arespunc.msgforward.bean.UploadResourceResBean
import com.xh.arespunc.share.bean.wordToTypeMap
import com.xh.common.constants.UserInfo
import com.xh.common.http.DataCallback
import com.xh.common.http.NetworkReqCompact
import com.xh.common.http.RequestUrl
import com.xh.common.util.ToastUtil
import com.xh.networkclient.HttpRequest
import com.xh.xhcore.common.http.XHRequestCallBack
import java.io.File

class UploadResourceModel {
    fun uploadResource(uploadPath:String, localPath:String, callback: DataCallback<UploadResourceResBean>){
        val uploadResourceBean = UploadResourceBean()
        uploadResourceBean.fileUrl = uploadPath
        uploadResourceBean.schoolId = UserInfo.getSchoolId()
        uploadResourceBean.userId = UserInfo.getUserId()
        val file = File(localPath)
        // File.length() gives 0 for a missing local file, so the request still goes out with
        // length 0.
        uploadResourceBean.fileLength = file.length().toInt()
        // The extension is the text after the last dot of the remote path, e.g. "res/clip.mp4"
        // gives "mp4". A path with no dot yields the whole path.
        uploadResourceBean.extension = uploadPath.substringAfterLast(".")
        // The name is the text after the last slash of the local path, e.g. "/sdcard/x/clip.mp4"
        // gives "clip.mp4".
        uploadResourceBean.name = localPath.substringAfterLast("/")
        val resourceType = wordToTypeMap
        // An extension missing from wordToTypeMap falls back to resource type 0.
        uploadResourceBean.resourceType = resourceType.get(uploadPath.substringAfterLast(".")) ?: 0

        NetworkReqCompact.requestWithObject("SA107011",
            HttpRequest.RequestMethod.POST,
                RequestUrl.uploadResource(),uploadResourceBean, object : XHRequestCallBack.HttpCallBack<UploadResourceResBean>(){
                    override fun success(response: UploadResourceResBean) {
                        callback.onSuccess(response)
                    }

                    override fun failed(code: Int, msg: String) {
                        callback.onError(code,msg)
                        ToastUtil.showToastMessage("上传资源失败 code:"+code+",msg:"+msg)
                        Log.d("UploadResourceModel", "上传资源失败 failed code:$code,msg:$msg")
                    }
                })

    }
}
