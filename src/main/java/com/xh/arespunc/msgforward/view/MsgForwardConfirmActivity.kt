/*
 * Shows a confirmation screen for a file shared in from another app, and forwards it only when the
 * user is a teacher. initView copies the shared content into the app cache on the IO dispatcher,
 * then fills the shared fields path, fileName, suffix and fileSize and shows the name, type and
 * size. The forward click reads those fields. It rejects files over the size limit, then uses
 * getFileType and getFileBean to build a type string and a JSON payload for MsgForWardActivity.
 * Until the copy succeeds, suffix is "" or "Unknown", so getFileType returns "" and a click only
 * shows the unsupported toast.
 */
package com.xh.arespunc.msgforward.view

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.arespunc.R
import com.xh.arespunc.bean.ImageMsgBean
import com.xh.arespunc.bean.VideoMsgBean
import com.xh.arespunc.msgforward.MsgForWardUtils
import com.xh.arespunc.quiz.util.onClick
import com.xh.arespunc.share.bean.WebViewJsBean
import com.xh.arespunc.share.bean.wordToTypeMap
import com.xh.arespunc.ui.manager.RoleManager
import com.xh.common.base.BaseVM
import com.xh.common.base.BaseVmActivity
import com.xh.common.dialog.IKnowDialogFragment
import com.xh.common.util.BitmapUtils
import com.xh.common.util.FileUtil
import com.xh.common.util.GsonUtil
import com.xh.common.util.ToastUtil
import com.xh.common.widget.RegularTitleBar
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 外部应用分享文件后的转发确认页，仅老师可转发
 */
class MsgForwardConfirmActivity : BaseVmActivity<BaseVM>() {
    companion object {
        val TAG = MsgForwardConfirmActivity::class.java.toString()
        /**
         * Extra key for the source app's display name, written by startForward and read back by
         * appName.
         */
        val APP_NAME = "APP_NAME"
        /**
         * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start this screen; action is passed
         * through so initView can choose how to copy the content.
         */
        @JvmOverloads
        fun startForward(uri: Uri, appName: String, context: Context, action:String? = null) {
            val intent = Intent(context, MsgForwardConfirmActivity::class.java)
                .apply {
                    data = uri
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    putExtra(APP_NAME, appName)
                    this.action = action
                }
            context.startActivity(intent)
        }
    }

    /**
     * Asserted non-null: starting this screen without intent data throws on first access.
     */
    val uri by lazy {
        intent.data!!
    }

    override fun getLayoutResId() = R.layout.activity_msgforward_confirm
    val ivThumb by lazy { findViewById<ImageView>(R.id.iv_thumb) }
    val titleBar by lazy { findViewById<RegularTitleBar>(R.id.title_bar) }
    val tvTitle by lazy { findViewById<TextView>(com.xh.player.R.id.tv_title) }
    val tvContent by lazy { findViewById<TextView>(com.xh.player.R.id.tv_content) }
    val rlForward by lazy { findViewById<RelativeLayout>(R.id.rl_forward) }

    var path:String = ""
    var fileName:String = ""
    var suffix:String = ""

    /**
     * Also asserted, so every launch must supply APP_NAME.
     */
    val appName by lazy { intent.getStringExtra(APP_NAME)!! }

    /**
     * Byte count of the cached copy; stays 0 until the copy succeeds.
     */
    var fileSize: Long = 0

    override fun initView() {
        super.initView()
        // The "原应用" name leaves the title blank instead of showing it.
        titleBar.getTitleText().text = if (appName == "原应用") "" else appName
        titleBar.setLeftClickListener { view ->
            moveTaskToBack(true)
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        lifecycleScope.launch {
            val data = withContext(Dispatchers.IO) {
                // ACTION_SEND content is identified by its leading bytes; any other action uses
                // the last segment of the URI path as the file name.
                if (TextUtils.equals(intent.action, Intent.ACTION_SEND)) {
                    /**
                     * 说明是通过ACTION SEND 描述的图片，需要特殊处理（找不到对应的文件路径）
                     */
                    getImageAndSize(contentResolver, uri)
                } else {
                    getFPUriToPath(uri, this@MsgForwardConfirmActivity)
                }
            }
            // On null the labels stay empty and the fields keep their defaults.
            if (data != null) {
                path = data.first
                Log.d(TAG, "file cache path :$path")
                // For "/cache/a.b.pdf", fileName is "a.b.pdf" and suffix is "pdf"; with no dot the
                // suffix is the whole path and matches no type.
                fileName = path.substringAfterLast("/")
                tvTitle.text = (fileName)
                suffix = path.substringAfterLast(".")
                fileSize = data.second
                tvContent.text = suffix.toUpperCase(Locale.getDefault()) + " " + FileUtil.formatFileSize(data.second)
                Glide.with(this@MsgForwardConfirmActivity).load(
                    MsgForWardUtils.getResTypeDrawable(suffix)
                ).into(ivThumb)
            }
        }
        rlForward.onClick {
            // Integer division floors the size, so 53,000,000 bytes gives 50 and passes, while
            // 53,477,376 bytes (51 MiB) is rejected.
            val fileSizeMiB = fileSize / 1024 /1024
            if (fileSizeMiB > 50) {
                val iKnowDialogFragment = IKnowDialogFragment()
                iKnowDialogFragment.hintText = "文件大小超过 50 MB，不允许发送。"
                iKnowDialogFragment.show(supportFragmentManager)
                return@onClick
            }
            if (RoleManager.isTeacher()) {
                if (getFileType() == "SINGLE_RES") {
                    MsgForWardActivity.launcher(this, getFileBean(), getFileType(), true)
                } else if (getFileType() == "SINGLE_IMAGE") {
                    // The image bean is built on the main thread, and an empty string means
                    // compression failed.
                    val str = getFileBean()
                    if (str.isNotEmpty()) {
                        MsgForWardActivity.launcher(this, str, getFileType(), true)
                    } else {
                        ToastUtil.showToastMessage("图片压缩失败，请重试")
                    }
                } else {
                    ToastUtil.showToastMessage("暂不支持")
                }
            } else {
                ToastUtil.showToastMessage("仅老师支持")
            }
        }
    }

    override fun onMsgEvent(action: String) {
        super.onMsgEvent(action)
        // Lets another screen close this one by posting "need_finish".
        if (action == "need_finish") {
            if (!isFinishing) {
                finish()
            }
        }
    }

    /**
     * Copies ACTION_SEND content to the cache only if its first bytes match a branch mapped to
     * jpg, png or gif; otherwise it returns null. It also sets suffix as a side effect, from the
     * IO thread.
     */
    fun getImageAndSize(contentResolver: ContentResolver, uri: Uri?): Pair<String, Long>? {
        if (uri == null) return null
        var inputStream: InputStream? = null
        var outStream: FileOutputStream? = null
        try {
            val buff = ByteArray(8)
            inputStream = contentResolver.openInputStream(uri)
            var length = -1
            if (inputStream != null) {
                // Any non-matching header leaves suffix as "Unknown", which getFileType turns into
                // "".
                suffix = "Unknown"
                length = inputStream.read(buff)
                // Each check first tests the read length, so streams shorter than the signature
                // are not misread from the zeroed buffer.
                if (length >= 3 && buff[0] == 0xFF.toByte() && buff[1] == 0xD8.toByte() && buff[2] == 0xFF.toByte()) {
                    suffix = "jpg"
                } else if (length >= 8 && buff[0] == 0x89.toByte() && buff[1] == 0x50.toByte() && buff[2] == 0x4E.toByte() && buff[3] == 0x47.toByte() &&
                    buff[4] == 0x0D.toByte() && buff[5] == 0x0A.toByte() && buff[6] == 0x1A.toByte() && buff[7] == 0x0A.toByte()
                ) {
                    suffix = "png"
                } else if (length >= 6 && buff[0] == 'G'.toByte() && buff[1] == 'I'.toByte() && buff[2] == 'F'.toByte() && buff[3] == '8'.toByte() &&
                    (buff[4] == '7'.toByte() || buff[4] == '9'.toByte()) && buff[5] == 'a'.toByte()
                ) {
                    suffix = "gif"
                }
                if (suffix != "Unknown") {
                    // The name comes from the current time in milliseconds, so each share gets its
                    // own cache file.
                    val file = File(cacheDir.absolutePath, "${System.currentTimeMillis()}.$suffix")
                    outStream = FileOutputStream(file)
                    // The header bytes were already consumed by the first read, so they are
                    // written back before the rest.
                    if (length > 0) {
                        outStream.write(buff, 0, length)
                    }
                    val bytes = ByteArray(1024)
                    while (true) {
                        val read = inputStream.read(bytes)
                        if (read == -1) break
                        outStream.write(bytes, 0, read)
                    }
                    return file.absolutePath to file.length()
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                inputStream?.close()
                outStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // Reached on an unknown type, a null stream or an IOException.
        return null
    }

    /**
     * uri to path
     */
    fun getFPUriToPath(uri: Uri?, context: Context): Pair<String, Long>? {
        // Copies any openable URI into the cache under the last segment of its path, so a later
        // share with the same name overwrites the earlier copy. The result pairs the cached file's
        // absolute path with its length.
        if (uri == null) return null
        try {
            val resolver = context.contentResolver
            // A null URI path throws here; the outer catch turns that into a null result.
            val fileName = uri.path!!.substringAfterLast("/")
            var file: File? = null
            var fis: InputStream? = null
            try {
                fis = resolver.openInputStream(uri)
                val mFilePath = context.cacheDir.absolutePath
                file = File(mFilePath, "/" + fileName)
                val fos = FileOutputStream(file)
                val buf = ByteArray(1024)
                var len: Int
                while (true) {
                    // A null stream throws a NullPointerException here, which the inner
                    // IOException catch does not handle, so the outer catch returns null.
                    len = fis!!.read(buf)
                    if (len == -1) break
                    fos.write(buf, 0, len)
                }
                try {
                    fos.close()
                    fis.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            } catch (e: IOException) {
                // Clearing file makes file!! below throw, so a failed copy ends in the outer catch
                // and returns null instead of a partial file.
                file = null
                e.printStackTrace()
            }
            val filePath = file?.absolutePath.toString()
            val size = file!!.length()
            return filePath to size
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 获取要转换的文件实体类
     */
    private fun getFileBean(): String {
        // Builds the JSON payload for the current suffix; "" tells the caller there is nothing to
        // send.
        return when (suffix) {
            "jpg", "png" -> {
                val imgBean = ImageMsgBean()
                // The compressed copy, not the cached original, becomes both image paths, and its
                // measured width and height are stored with it.
                val localImgPathStr = BitmapUtils.compress(path)
                val widthHeight = BitmapUtils.getBitmapWidthHeight(localImgPathStr)
                if (!FileUtil.invalidFile(localImgPathStr)) {
                    imgBean.localimgUrl = localImgPathStr
                    imgBean.filePath = localImgPathStr
                    imgBean.imgWidth = widthHeight[0]
                    imgBean.imgHeight = widthHeight[1]
                    return GsonUtil.toJsonStr(imgBean)
                } else ""
            }
            "mp4" -> {
                GsonUtil.toJsonStr(VideoMsgBean())
            }
            "doc", "pdf", "ppt", "docx", "pptx" -> {
                // Sizes under the 50 MiB limit fit in Int. The !! requires wordToTypeMap to hold
                // every suffix in this branch.
                val webViewJsBean = WebViewJsBean("", fileName, fileSize.toInt(), wordToTypeMap[suffix]!!)
                webViewJsBean.filePath = path
                GsonUtil.toJsonStr(webViewJsBean)
            }
            else -> ""
        }
    }

    /**
     * 获取要转换的链接类型
     */
    private fun getFileType(): String {
        // Maps the suffix to the link type the click handler checks; gif and any other suffix give
        // "".
        return when (suffix) {
            "jpg", "png" -> {
                "SINGLE_IMAGE"
            }
            "mp4" -> {
                "SINGLE_VIDEO"
            }
            "doc", "pdf", "ppt", "docx", "pptx" -> {
                "SINGLE_RES"
            }
            else -> ""
        }
    }
}
