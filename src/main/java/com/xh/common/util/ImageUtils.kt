/*
 * Downloads remote images through Glide, writes a rotated copy to a local path derived from the
 * server URL, and registers the result with the photo album, reporting through toasts and optional
 * callbacks. Each download runs inside an RxJava Observable subscribed on the IO scheduler, and
 * its result is handled on the main thread, where the rotation, album update and callbacks happen.
 * savePicture and savePictureList reuse an existing local file instead of downloading it again.
 * saveAndUploadNotePic always downloads, uploads the rotated file, and retries failed downloads up
 * to RETRY_MAX attempts with 200 ms between them. updateGallery asks the media scanner to index
 * one path.
 */
package com.xh.common.util

import android.content.Context
import android.media.MediaScannerConnection
import android.os.Handler
import android.text.TextUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.xh.common.base.XHApplication
import com.xh.common.callback.Callback
import com.xh.logutils.LogManager
import com.xh.xhcore.common.http.XHRequestCallBack
import com.xh.xhcore.common.http.strategy.LogUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * 保存图片到相册
 */
object ImageUtils {


    /**
     * 保存图片到相册
     * @param path 图片地址
     * @param callback 回调
     */
    fun savePicture(path: String, callback: Callback? = null) {
        // An empty path returns without a toast or a callback.
        if (!TextUtils.isEmpty(path)) {
                // The local target is derived from the server URL, so a copy saved earlier for the
                // same URL is found by the exists check below.
                val outFile = File(FileUtil.getLocalUrlFromServerUrl(path))
                if (!outFile.exists()){
                    // Glide's get() blocks until the original-size file is downloaded, which is
                    // why it runs inside an observable subscribed on the IO scheduler. A load
                    // failure is thrown from get() and reaches the error lambda.
                    val observable = Observable.create<File> { emitter ->
                        emitter.onNext(
                            Glide.with(XHApplication.getXHApplication())
                                .load(path).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get()
                        )
                        emitter.onComplete()
                    }
                    // The last observeOn wins, so both the success and the error lambdas run on
                    // the main thread, where the toasts and callbacks are posted.
                    observable.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ file->
                        val rotateImg =  BitmapUtils.rotateImg(file.absolutePath, 100, outFile?.absolutePath)
                        LogUtils.d("ImagePreviewActivity", "rotateImg = $rotateImg")
                        val saveFile = File(rotateImg)
                        // The path returned by rotateImg counts as success only when it is
                        // non-empty and names an existing file. The callback is invoked only on
                        // success and never on failure.
                        if (!TextUtils.isEmpty(rotateImg) && saveFile.exists()) {
                            BitmapUtils.updateAlbum(saveFile)
                            ToastUtil. showToastMessage("已保存至相册")
                            callback?.onNext()
                        } else {

                            ToastUtil. showToastMessage("图片保存失败")
                        }
                    }, { t ->
                        ToastUtil. showToastMessage("图片保存失败")
                        t.printStackTrace()
                        // The error path includes the original URL and the throwable message in
                        // the uploaded log.
                        LogManager.getInstance().uploadLog("ImagePreviewActivity"+"origin path = $path, throwable message = ${t.message}")
                    })
                }else {
                    // When the local file already exists, nothing is downloaded. The rotated copy
                    // gets a timestamped name built from the parent path and the file name, so the
                    // existing file is not overwritten. This branch runs synchronously on the
                    // caller's thread.
                    val rotateImg = BitmapUtils.rotateImg(
                        outFile.absolutePath,
                        100,
                        outFile.parent + System.currentTimeMillis() + "_" + outFile.name
                    )
                    LogUtils.d("ImagePreviewActivity", "rotateImg = $rotateImg")
                    val saveFile = File(rotateImg)
                    if (!TextUtils.isEmpty(rotateImg) && saveFile.exists()) {
                        BitmapUtils.updateAlbum(saveFile)
                        ToastUtil. showToastMessage("已保存至相册")
                        callback?.onNext()
                    } else {
                        ToastUtil. showToastMessage("图片保存失败")
                    }
                }
        }
    }

    /**
     * 保存并上传消息中的图片
     */
    fun saveAndUploadNotePic(path: String, callBack: ISaveCallback) {
        if (!TextUtils.isEmpty(path)) {
            // Starts at attempt 1. An empty path is ignored without calling callBack.
            saveAndUploadNotePic(path,callBack,1)
        }
    }

    private fun saveAndUploadNotePic(path: String, callBack: ISaveCallback,index:Int) {
                    // Unlike savePicture, there is no exists check here, so every attempt
                    // downloads the image again.
                    val outFile = File(FileUtil.getLocalUrlFromServerUrl(path))
                    val observable = Observable.create<File> { emitter ->
                        emitter.onNext(
                            Glide.with(XHApplication.getXHApplication())
                                .load(path).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get()
                        )
                        emitter.onComplete()
                    }
                observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ file->
                            val rotateImg = BitmapUtils.rotateImg(file.absolutePath, 100,  outFile.absolutePath)
                            LogUtils.d("ImagePreviewActivity", "rotateImg = $rotateImg")
                            val saveFile = File(rotateImg)
                            // Only file existence is checked here. The album is not updated; the
                            // file is uploaded instead, and callBack receives either onSuc with
                            // the path returned by the server or onFail with the upload's code and
                            // message.
                            if (saveFile.exists()) {
                            // 上传并获取图片网络地址
                            FileUtil.upLoadNote(rotateImg, object : XHRequestCallBack.XHUploadCallBack() {

                            override fun failed(code: Int, msg: String?) {
                            callBack?.onFail(code, msg)
                            }

                            override fun success(reqId: Int, filePath: String) {
                            callBack?.onSuc(filePath)
                            }
                            })
                            } else {
                            // A missing rotated file fails with -1 at once and is not retried.
                            callBack.onFail(-1, "图片获取失败")
                            }
                            }, { t ->
                        if (index>=RETRY_MAX) {
                            // Retries stop once index reaches RETRY_MAX. With index starting at 1
                            // and RETRY_MAX at 5, the failures of attempts 1 through 4 each
                            // schedule another try, and the fifth failure reports -1 to callBack,
                            // so at most five downloads are made.
                            ToastUtil.showToastMessage("图片上传失败")
                            callBack.onFail(-1, "图片获取失败")
                            t.printStackTrace()
                            LogManager.getInstance()
                                    .uploadLog("ImagePreviewActivity" + "origin path = $path, throwable message = ${t.message}")
                        }else{
                            // 延迟后重试
                            Handler().postDelayed({
                                // The retry is posted with a 200 ms delay on a Handler created
                                // inside the error lambda, which runs on the main thread, and
                                // passes index+1.
                                saveAndUploadNotePic(path, callBack, index+1)
                            },200)
                        }

                        })
    }

    /**
     *  保存并上传消息中的图片回调
     */
    interface ISaveCallback {
        /**
         * 成功回调
         */
        fun onSuc(filePath: String)

        /**
         * 失败回调
         */
        fun onFail(code: Int,msg: String?)
    }

    /**
     * 保存图片到相册
     * @param paths 图片地址列表
     * @param callback 回调
     */
    fun savePictureList(paths: List<String>, callback: ISaveListCallback?= null) {
        // An empty list reports failure with -1 immediately.
        if (paths.isEmpty()) {
            callback?.onFail(-1, "保存失败")
            return
        }
        // sucCount and failCount are captured by every lambda below. Each path adds exactly one to
        // one of them, and the callback fires once, when their sum reaches targetSize.
        val targetSize = paths.size
        var sucCount = 0
        var failCount: Int = 0
        paths.forEach {
            // Empty entries count as failures without any download.
            if (!TextUtils.isEmpty(it)) {
                val outFile = File(FileUtil.getLocalUrlFromServerUrl(it))
                if (!outFile.exists()){
                    val observable = Observable.create<File> { emitter ->
                        emitter.onNext(
                            Glide.with(XHApplication.getXHApplication())
                                .load(it).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get()
                        )
                        emitter.onComplete()
                    }
                    observable.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ file->
                        val rotateImg =  BitmapUtils.rotateImg(file.absolutePath, 100, outFile?.absolutePath)
                        LogUtils.d("ImagePreviewActivity", "rotateImg = $rotateImg")
                        val saveFile = File(rotateImg)
                        if (!TextUtils.isEmpty(rotateImg) && saveFile.exists()) {
                            BitmapUtils.updateAlbum(saveFile)
                            sucCount++
                            if (sucCount + failCount == targetSize) {
                                // For example, 3 paths where one is empty and two save
                                // successfully give failCount 1 when the sum reaches 3, so
                                // onFail(1, …) is called with the count in the message. onSuc is
                                // called only when every path was saved.
                                if (failCount <= 0) {
                                    callback?.onSuc()
                                } else {

                                    callback?.onFail(failCount,"$failCount"+"张图片保存失败")
                                }
                            }
                        } else {
                            failCount++
                            if (sucCount + failCount == targetSize) {
                                if (failCount <= 0) {
                                    callback?.onSuc()
                                } else {

                                    callback?.onFail(failCount,"$failCount"+"张图片保存失败")
                                }
                            }
                        }
                    }, { t ->
                        failCount++
                        if (sucCount + failCount == targetSize) {
                            if (failCount <= 0) {
                                callback?.onSuc()
                            } else {

                                callback?.onFail(failCount,"$failCount"+"张图片保存失败")
                            }
                        }
                        // The throwable has already been counted as a failure above before it is
                        // logged and uploaded.
                        t.printStackTrace()
                        LogManager.getInstance().uploadLog("ImagePreviewActivity"+"origin path = $it, throwable message = ${t.message}")
                    })
                }else {
                    // Paths already cached are handled synchronously, so if every path is cached,
                    // the callback fires before forEach returns.
                    val rotateImg = BitmapUtils.rotateImg(
                        outFile.absolutePath,
                        100,
                        outFile.parent + System.currentTimeMillis() + "_" + outFile.name
                    )
                    LogUtils.d("ImagePreviewActivity", "rotateImg = $rotateImg")
                    val saveFile = File(rotateImg)
                    if (!TextUtils.isEmpty(rotateImg) && saveFile.exists()) {
                        BitmapUtils.updateAlbum(saveFile)
                        sucCount++
                        if (sucCount + failCount == targetSize) {
                            if (failCount <= 0) {
                                callback?.onSuc()
                            } else {

                                callback?.onFail(failCount,"$failCount"+"张图片保存失败")
                            }
                        }
                    } else {
                        failCount++
                        if (sucCount + failCount == targetSize) {
                            if (failCount <= 0) {
                                callback?.onSuc()
                            } else {

                                callback?.onFail(failCount,"$failCount"+"张图片保存失败")
                            }
                        }
                    }
                }

            } else {
                failCount++
                if (sucCount + failCount == targetSize) {
                    if (failCount <= 0) {
                        callback?.onSuc()
                    } else {

                        callback?.onFail(failCount,"$failCount"+"张图片保存失败")
                    }
                }
            }

        }
    }

    /**
     * 保存图片回调
     */
    interface ISaveListCallback {
        /**
         * 成功回调
         */
        fun onSuc()
        /**
         * 失败回调
         */
        fun onFail(failCount: Int, msg: String)
    }

    /**
     * Ceiling on the total number of attempts in the private saveAndUploadNotePic retry loop.
     */
    private const val RETRY_MAX= 5


    /**
     * 更新图库
     */
    fun updateGallery(context: Context,imagePath:String) {
        // The completion lambda does nothing, so callers get no notice when the file becomes
        // visible in the gallery.
        MediaScannerConnection.scanFile(context, arrayOf(imagePath), null) { path, uri ->
            // Scan completed
        }
    }
}
