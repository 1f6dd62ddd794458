/*
 * Previews a captured photo and lets the user either discard it or crop it. onCreate reads the
 * file path and an optional confirm-button label from intent extras. Cancel and back delete the
 * file and finish. Confirm records an event and launches the cropper. A cropped path arriving in
 * onActivityResult is returned to the caller under filePath with RESULT_OK.
 */
package com.xh.arespunc.chat.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.xh.arespunc.R
import com.xh.arespunc.ui.global.CompactMvpActivity
import com.xh.common.util.FileUtil
import com.xh.common.util.ImageCropUtil
import com.xh.xhcore.common.statistic.DataCollectionUtil

class PhotoResultActivity : CompactMvpActivity() {

     var path: String? = null
     var positiveText: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        path = intent?.getStringExtra("path")
        positiveText = intent?.getStringExtra("positiveText") ?: ""
        // 加载图片
        if (!TextUtils.isEmpty(path)) {
            Glide.with(this).load(path).asBitmap().into(findViewById<ImageView>(R.id.iv_photo))

        }
        // An empty label keeps the button text from the layout.
        if (!TextUtils.isEmpty(positiveText)){
            findViewById<TextView>(R.id.tv_confirm).text = positiveText
        }
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            // The caller sees result code 100 for cancel, and cancel() then deletes the photo.
            setResult(100)
            cancel()
        }
        //  裁剪
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            if (!TextUtils.isEmpty(positiveText)){
                // The event id depends on whether a custom label was supplied.
                DataCollectionUtil.setBury(0, "10232", null)
            }else{
                DataCollectionUtil.setBury(0, "10236", null)
            }
            ImageCropUtil.launchNormalCrop(this@PhotoResultActivity, path)
        }

    }

    override fun getLayoutResId() = R.layout.activity_camera_photo_result

    // 取消
    fun cancel() {
        // Removes the uncropped photo so a discarded capture leaves no file behind.
        FileUtil.deleteFilePath(path)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Only request code 10005 is acted on; other codes and non-OK results leave this
                // screen open.
                10005 -> {
                    // A missing extra gives an empty path, which is still returned with RESULT_OK.
                    val picPath = data?.getStringExtra("data") ?: ""
                    //  返回裁切之后的图片
                    setPicPath(picPath)
                }
            }

        }
    }

    // 返回照片路径
    fun setPicPath(picPath: String) {
        var intent = Intent()
        intent.putExtra("filePath", picPath)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }


    override fun onBackPressed() {
        super.onBackPressed()
        // Back reports result code 0 and deletes the photo, the same as cancel.
        setResult(0)
        cancel()
    }
}
