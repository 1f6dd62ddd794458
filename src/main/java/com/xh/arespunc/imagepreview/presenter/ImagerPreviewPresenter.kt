/*
 * Supplies the image preview screen with its images and saves the shown picture to the gallery.
 * getImages turns the image chat messages held by ChatMsgListAdapter into Image entries, parsing
 * each message's JSON once through caches and choosing a local file or the server URL to load. The
 * messages behind those entries are kept so getCurIndex can turn a creation time into a position.
 * savePicture copies an already cached file, or first downloads it with Glide off the main thread,
 * then adds it to the album and reports the outcome through the view.
 */
package com.xh.arespunc.imagepreview.presenter

import android.text.TextUtils
import android.util.SparseArray

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target.SIZE_ORIGINAL
import com.xh.arespunc.bean.ImageMsgBean
import com.xh.arespunc.bean.ShareChatMsgResBean
import com.xh.arespunc.chat.model.ChatMsgListAdapter
import com.xh.arespunc.entity.ChatMsgHelper
import com.xh.arespunc.entity.SessionDaoHelper
import com.xh.arespunc.imagepreview.view.IImagerPreviewView
import com.xh.arespunc.imagepreview.view.ImagePreviewActivity
import com.xh.common.base.XHApplication
import com.xh.common.db.ChatMsg
import com.xh.common.util.BitmapUtils
import com.xh.common.util.FileUtil
import com.xh.common.util.GsonUtil
import com.xh.logutils.LogManager
import com.xh.xhcore.common.base.XhBasePresenter
import com.xh.xhcore.common.http.strategy.LogUtils

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

class ImagerPreviewPresenter : XhBasePresenter<IImagerPreviewView>(), IImagerPreviewPresenter {

    companion object {
        private const val TAG = "ImagerPreviewPresenter"
    }

    private var chatMsgHelper: ChatMsgHelper? = ChatMsgHelper()
    private var chatMsgs: List<ChatMsg>? = mutableListOf()
    private val sessionDaoHelper = SessionDaoHelper()
    /**
     * Holds, in the same order, the message behind each Image returned by the last getImages call;
     * getCurIndex searches it.
     */
    private val imageChatMsgs = mutableListOf<ChatMsg>()
    /**
     * Parse caches keyed by the hashCode of the share JSON text and of the message id; they live
     * as long as the presenter, so later getImages calls do not re-parse the same messages.
     */
    private val shareChatMsgResBeanSparseArray = SparseArray<ShareChatMsgResBean>()
    private val shareMsgImageMsgBeanSparseArray = SparseArray<ImageMsgBean>()

    override fun getImages(sessionId: String): MutableList<ImagePreviewActivity.Image> {
        var images = mutableListOf<ImagePreviewActivity.Image>()
        if (null == chatMsgHelper) {
            chatMsgHelper = ChatMsgHelper()
        }
        // The messages that produce images are kept in imageChatMsgs so that getCurIndex resolves
        // indexes against the same list as the images.
        chatMsgs = ChatMsgListAdapter.getImageChatMsgList()
        imageChatMsgs.clear()
        chatMsgs?.run {
            if (this.isEmpty()) {
                return images
            }
            for (chatMsg in this) {
                val content = chatMsg.content
                // Messages with empty content are skipped and get no entry.
                if (TextUtils.isEmpty(content)) {
                    continue
                }

                var shareImageBean: ImageMsgBean?
                if (chatMsg.type == "SINGLE_APP" || chatMsg.type == "GROUP_APP") {
                    // App-share messages wrap the image JSON inside the content of a
                    // ShareChatMsgResBean, so the outer JSON is parsed first and its inner content
                    // is parsed as the image.
                    shareImageBean = getShareImageBean(chatMsg, getShareMsgContentBean(content)!!.content)
                } else {
                    shareImageBean = getShareImageBean(chatMsg, content)
                }
                if (shareImageBean == null) {
                    continue
                }
                // With no local path recorded the server URL is used; otherwise the local file
                // derived from the server URL is preferred, then the server URL, then the recorded
                // local path if that file exists, else an empty string. A message whose derived
                // local file was deleted but which has a server URL therefore loads from the
                // server.
                var loadUrl: String?
                if (shareImageBean?.let { TextUtils.isEmpty(it.localimgUrl) } == true) {
                    loadUrl = shareImageBean!!.serverimgUrl
                } else {
                    loadUrl = FileUtil.getLocalUrlFromServerUrl(shareImageBean!!.serverimgUrl)
                    if (null == loadUrl || !File(loadUrl).exists()) {
                        if (!TextUtils.isEmpty(shareImageBean.serverimgUrl)) {
                            loadUrl = shareImageBean.serverimgUrl
                        } else if (File(shareImageBean.localimgUrl).exists()) {
                            loadUrl = shareImageBean.localimgUrl
                        } else {
                            loadUrl = ""
                        }
                    }
                }
                val width = shareImageBean.imgWidth
                val height = shareImageBean.imgHeight
                if (TextUtils.isEmpty(loadUrl)) {
                    LogUtils.d(TAG, "loadUrl is empty, chatMsg content = $content")
                }
                // Each shown message adds exactly one entry, even when its URL is empty, and is
                // recorded in imageChatMsgs so image positions stay in step with that list.
                imageChatMsgs.add(chatMsg)
                images.add(
                    ImagePreviewActivity
                        .Image(loadUrl ?: "", width, height, chatMsg)
                )
            }
        }
        return images
    }

    private fun getShareMsgContentBean(content: String): ShareChatMsgResBean? {
        var shareChatMsgResBean = shareChatMsgResBeanSparseArray.get(content.hashCode())
        if (null == shareChatMsgResBean) {
            shareChatMsgResBean = GsonUtil.fromJson<ShareChatMsgResBean>(
                ShareChatMsgResBean::class.java, content
            )
            shareChatMsgResBeanSparseArray.put(content.hashCode(), shareChatMsgResBean)
        }
        return shareChatMsgResBean
    }

    /**
     * 按消息 id 缓存解析出的图片信息
     */
    private fun getShareImageBean(chatMsg: ChatMsg, content: String): ImageMsgBean? {
        val key = chatMsg.id.hashCode()
        var shareImageBean = shareMsgImageMsgBeanSparseArray.get(key)
        if (null == shareImageBean) {
            shareImageBean = GsonUtil.fromJson<ImageMsgBean>(
                ImageMsgBean::class.java, content
            )
            shareMsgImageMsgBeanSparseArray.put(key, shareImageBean)
        }
        return shareImageBean
    }

    override fun getCurIndex(createTime: Long): Int {
        imageChatMsgs.run {
            // Returns the position of the first message whose createdTime equals createTime, so
            // two messages with the same time both map to the earlier one; -1 when nothing matches
            // or the list is empty.
            if (this.size == 0) return -1
            for (i in this.indices) {
                if (createTime == this[i].createdTime) {
                    return i
                }
            }
        }
        return -1
    }

    override fun savePicture(path: String) {
        if (!TextUtils.isEmpty(path)) {
            // A picture already cached at the local path derived from the URL is written to a new
            // file beside it rather than over it.
            val localPath = FileUtil.getLocalUrlFromServerUrl(path)
            val srcFile = File(localPath)
            if (srcFile.exists()) {
                // The copy is prefixed with the current milliseconds, so /a/b/x.jpg saved at 123
                // becomes /a/b/123_x.jpg and repeated saves give distinct files.
                val dstPath =
                    srcFile.parent + File.separator + System.currentTimeMillis() + "_" + srcFile.name
                val rotateImg = BitmapUtils.rotateImg(srcFile.absolutePath, 100, dstPath)
                LogUtils.d("ImagePreviewActivity", "rotateImg = $rotateImg")
                val dstFile = File(rotateImg)
                // Success needs both a non-empty returned path and an existing file there; only
                // then is the album updated.
                if (!TextUtils.isEmpty(rotateImg) && dstFile.exists()) {
                    BitmapUtils.updateAlbum(dstFile)
                    mView?.showMsg("已保存至相册")
                } else {
                    mView?.showMsg("图片保存失败")
                }
            } else {
                // Glide's get() blocks until the download ends, so the work is subscribed on the
                // io scheduler; the last observeOn moves the result handler to the main thread,
                // where the view is updated.
                Observable.create(ObservableOnSubscribe<File> { e ->
                    val file =
                        Glide.with(XHApplication.getXHApplication())
                            .load(path)
                            .downloadOnly(SIZE_ORIGINAL, SIZE_ORIGINAL)
                            .get()
                    e.onNext(file)
                    e.onComplete()
                }).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ file ->
                        val rotateImg = BitmapUtils
                            .rotateImg(file.absolutePath, 100, srcFile.absolutePath)
                        LogUtils.d("ImagePreviewActivity", "rotateImg = $rotateImg")
                        // The downloaded picture has been written to the derived local path, so a
                        // later save of the same URL takes the cached branch above.
                        val rotateImgFile = File(rotateImg)
                        if (!TextUtils.isEmpty(rotateImg) && rotateImgFile.exists()) {
                            BitmapUtils.updateAlbum(rotateImgFile)
                            mView?.showMsg("已保存至相册")
                        } else {
                            mView?.showMsg("图片保存失败")
                        }
                    }) { throwable ->
                        mView?.showMsg("图片保存失败")
                        // Download or processing errors show the failure message and upload a log
                        // line with the URL and the error message.
                        throwable.printStackTrace()
                        LogManager.getInstance().uploadLog(
                            "ImagePreviewActivity" + "origin path = " + path + ", " +
                                    "throwable message = " + throwable.message
                        )
                    }
            }
        }
    }

    override fun isGroupChat(sessionId: String): Boolean {
        return sessionDaoHelper.isGroupChat(sessionId)
    }


}
