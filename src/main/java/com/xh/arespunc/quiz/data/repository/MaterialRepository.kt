/*
 * Wraps the draft-material and quiz-publish endpoints, plus file upload and stroke download,
 * behind static calls that each return a fresh MediatorLiveData at once and fill it when the
 * request finishes. A caller starts a request and observes the returned LiveData. Failures show a
 * toast and publish a fallback value: false, null or an empty list. Stroke files are cached on
 * disk under a name derived from their remote path. downloadStroke reads that cache before
 * downloading, and strokesPathConvertLocalPath is the one place that builds the local name.
 */
package com.xh.arespunc.quiz.data.repository

import android.text.TextUtils
import androidx.lifecycle.MediatorLiveData
import com.xh.arespunc.quiz.data.model.BatchDeleteMaterialsModel
import com.xh.arespunc.quiz.data.model.CreateMaterialModel
import com.xh.arespunc.quiz.data.model.CreateQuizModel
import com.xh.arespunc.quiz.data.model.MaterialIdModel
import com.xh.arespunc.quiz.data.model.MaterialsModel
import com.xh.arespunc.quiz.data.model.UploadMaterialModel
import com.xh.common.constants.UserInfo
import com.xh.common.http.NetworkReqCompact
import com.xh.common.util.FileUtil
import com.xh.common.util.GsonUtil
import com.xh.common.util.TimeUtil
import com.xh.common.util.ToastUtil
import com.xh.xhcore.common.http.XHRequestCallBack
import com.xh.xhcore.common.http.XHUploadFilesResBean
import com.xh.xhcore.common.http.strategy.xh.download.XHDownloadOkHttpProxy
import com.xh.xhcore.common.http.strategy.xh.request.XHRequestOkHttpProxy
import com.xh.xhcore.common.http.strategy.xh.request.XHRequestProxy
import com.xh.xhcore.common.http.strategy.xh.upload.XHUploadOkHttpProxy
import com.xh.xhcore.common.util.XHFileUtil
import java.io.File

object MaterialRepository {
    /**
     * These paths embed the signed-in user's id, read on each use, so a re-login keeps them current.
     */
    private val MATERIAL_PREFIX get() = "/api/v1/qzone/users/${UserInfo.getUserId()}/material"
    private val MATERIALS_PREFIX get() = "/api/v1/qzone/users/${UserInfo.getUserId()}/materials"
    private val MATERIALS_DELETE get() = "/api/v1/qzone/users/${UserInfo.getUserId()}/materials/deleted"

    /**
     * The quiz publish path is built the same way.
     */
    private val TEM1 get() = "/api/v1/pub/${UserInfo.getUserId()}/question"

    /**
     * 获取启创-草稿箱素材列表
     */
    @JvmStatic
    fun getMaterials(): MediatorLiveData<MaterialsModel> {
        // Returned before the request completes. On error it gets an empty MaterialsModel, so
        // observers always receive a list rather than no value.
        val materials = MediatorLiveData<MaterialsModel>()
        (XHRequestOkHttpProxy.createOkHttp()
            .setServerType("SA112003")
            .setUrl(MATERIALS_PREFIX)
            .setMethod("GET") as XHRequestOkHttpProxy)
            .setCallback(object : NetworkReqCompact.BusinessCallBack<MaterialsModel>() {
                override fun success(t: MaterialsModel?) {
                    materials.value = t
                }

                override fun onError(code: Int, msg: String) {
                    ToastUtil.showToastMessage(msg)
                    materials.value = MaterialsModel(arrayListOf())
                }

            })
            .request()

        return materials
    }

    /**
     * 添加素材
     */
    @JvmStatic
    fun addMaterial(model: CreateMaterialModel): MediatorLiveData<MaterialIdModel?> {
        // Holds the id model from the server on success and null on failure, so observers must
        // check for null.
        val status = MediatorLiveData<MaterialIdModel?>()
        XHRequestOkHttpProxy.createOkHttp()
            .setServerType("SA112003")
            .setUrl(MATERIAL_PREFIX)
            .setMethod("POST")
            .setRequestBody(model)
            .setCallback(object : NetworkReqCompact.BusinessCallBack<MaterialIdModel>() {
                override fun success(t: MaterialIdModel?) {
                    status.value = t
                }

                override fun onError(code: Int, msg: String) {
                    ToastUtil.showToastMessage(msg)
                    status.value = null
                }

            })
            .request()

        return status
    }

    /**
     * 修改素材
     */
    @JvmStatic
    fun modifyMaterial(id: Long, model: CreateMaterialModel): MediatorLiveData<Boolean> {
        // The response body is ignored. Only success (true) or failure (false) is published.
        val status = MediatorLiveData<Boolean>()
        (XHRequestOkHttpProxy.createOkHttp()
            .setServerType("SA112003")
            .setUrl("$MATERIAL_PREFIX/$id")
            .setMethod("PATCH")
            .setRequestBody(model) as XHRequestOkHttpProxy)
            .setCallback(object : NetworkReqCompact.BusinessCallBack<String>() {
                override fun success(t: String?) {
                    status.value = true
                }

                override fun onError(code: Int, msg: String) {
                    ToastUtil.showToastMessage(msg)
                    status.value = false
                }

            })
            .request()

        return status
    }

    /**
     * 批量删除素材
     */
    @JvmStatic
    fun batchDeleteMaterials(model: BatchDeleteMaterialsModel): MediatorLiveData<Boolean> {
        // The ids to delete go in the request body, which is sent as a PATCH to the deleted
        // sub-path instead of as a DELETE.
        val status = MediatorLiveData<Boolean>()
        (XHRequestOkHttpProxy.createOkHttp()
            .setServerType("SA112003")
            .setUrl(MATERIALS_DELETE)
            .setRequestBody(model)
            .setMethod("PATCH") as XHRequestOkHttpProxy)
            .setCallback(object : NetworkReqCompact.BusinessCallBack<String>() {
                override fun success(t: String?) {
                    status.value = true
                }

                override fun onError(code: Int, msg: String) {
                    ToastUtil.showToastMessage(msg)
                    status.value = false
                }

            })
            .request()

        return status
    }

    /**
     * 删除单个素材
     */
    @JvmStatic
    fun deleteMaterial(id: Long): MediatorLiveData<Boolean> {
        // Targets one material by id under the singular material path, with the same true/false
        // result as the other write calls.
        val status = MediatorLiveData<Boolean>()
        (XHRequestOkHttpProxy.createOkHttp()
            .setServerType("SA112003")
            .setUrl("$MATERIAL_PREFIX/$id")
            .setMethod("DELETE") as XHRequestOkHttpProxy)
            .setCallback(object : NetworkReqCompact.BusinessCallBack<String>() {
                override fun success(t: String?) {
                    status.value = true
                }

                override fun onError(code: Int, msg: String) {
                    ToastUtil.showToastMessage(msg)
                    status.value = false
                }

            })
            .request()

        return status
    }

    /**
     * 上传素材
     */
    @JvmStatic
    fun uploadMaterial(
            oldPicPath: String = "",
            model: UploadMaterialModel
    ): MediatorLiveData<UploadMaterialModel?> {
        val uploadMaterialModel = MediatorLiveData<UploadMaterialModel?>()

        // Upload order decides how the results are read back: the picture first if present, then
        // the handwriting file, then the thumbnail.
        val localPath = arrayListOf<String?>()

        // The picture is uploaded only when it is new: picPath is set and no oldPicPath was given.
        // With an existing oldPicPath, only two files go up and that path is reused as it is.
        if (!TextUtils.isEmpty(model.picPath) && TextUtils.isEmpty(oldPicPath)) {
            localPath.add(model.picPath)
        }

        // The handwriting and thumbnail paths are always added, even when null or empty.
        localPath.add(model.hwPath)
        localPath.add(model.thumbnailPath)

        // Uploaded files are stored under an extra remote path of "response" followed by the
        // current date from TimeUtil.millisToDate().
        XHUploadOkHttpProxy
                .createOkHttp()
                .setLocalPaths(*localPath.toTypedArray())
                .setAliyunExtraPath(
                        mutableListOf(
                                "response",
                                TimeUtil.millisToDate()
                        )
                )
                .setExchangeToMainThread(true)
                .setCallback(object : XHRequestCallBack.XHUploadCallBack() {
                    override fun failed(code: Int, msg: String?) {
                        ToastUtil.showToastMessage(msg)
                        uploadMaterialModel.postValue(null)
                    }

                    override fun success(
                            reqId: Int,
                            filePath: String?
                    ) {
                        // filePath carries the JSON list of upload results, not a local path. The
                        // list is parsed into UploadResBean items, one per uploaded file, in
                        // upload order.
                        val res = GsonUtil.toObjectList(
                                filePath,
                                XHUploadFilesResBean.UploadResBean::class.java
                        )
                        // postValue is used because the result may be set off the main thread,
                        // even though main-thread delivery was requested.
                        uploadMaterialModel.postValue(when {
                            // Three results mean the picture was uploaded too: results 0, 1 and 2
                            // map to picture, handwriting and thumbnail. Otherwise results 0 and 1
                            // are handwriting and thumbnail, and oldPicPath fills the picture
                            // slot.
                            res.size == 3 -> {
                                UploadMaterialModel(
                                        res[0].url,
                                        res[1].url,
                                        res[2].url
                                )
                            }
                            else -> {
                                UploadMaterialModel(
                                        oldPicPath,
                                        res[0].url,
                                        res[1].url
                                )
                            }
                        })
                    }
                })
                .request()

        return uploadMaterialModel
    }

    /**
     * 笔迹路径转本地路径
     */
    @JvmStatic
    fun strokesPathConvertLocalPath(path: String): String {
        // The local name depends only on the remote file name without its extension. For example,
        // a path ending in "abc.json" maps to the cache directory plus "/strokeCache/abc.txt", so
        // remote files that share a base name share one cache file.
        return when {
            !TextUtils.isEmpty(path) -> {
                val name = XHFileUtil.getFileNameNoExtension(path)

                FileUtil.getCachePath() + File.separator + "strokeCache/$name.txt"
            }
            else -> {
                ""
            }
        }
    }

    /**
     * 下载笔迹
     */
    @JvmStatic
    fun downloadStroke(path: String): MediatorLiveData<String?> {
        // Holds the stroke text, or null when the path is empty or the download fails.
        val stroke = MediatorLiveData<String?>()

        when {
            !TextUtils.isEmpty(path) -> {

                val savePath = strokesPathConvertLocalPath(path)

                when {
                    // A cached file is read instead of downloading again. If the read returns
                    // null, nothing is posted and the LiveData stays without a value.
                    XHFileUtil.isFileExists(savePath) -> {
                        val szPlan = XHFileUtil.readFile2String(savePath, "utf-8")

                        szPlan?.run {
                            stroke.postValue(szPlan)
                        }

                        // Returns early so the cache-hit path skips the common return at the end.
                        return@downloadStroke stroke
                    }
                    else -> {
                        // The download writes straight to the cache path, so the next call for the
                        // same path is served from disk.
                        XHDownloadOkHttpProxy
                            .createOkHttp()
                                .setUrl(path)
                                .setSavePath(savePath)
                                .setCallback(object : XHRequestCallBack.XHDownloadCallBack() {
                                    override fun failed(code: Int, msg: String?) {
                                        ToastUtil.showToastMessage(msg)
                                        stroke.postValue(null)
                                    }

                                    override fun success(savePath: String?) {
                                        // The save path reported by the callback is used. An empty
                                        // one yields null instead of attempting a read.
                                        val stroke1 =
                                            if (TextUtils.isEmpty(savePath)) null else
                                                XHFileUtil.readFile2String(savePath, "utf-8")
                                        stroke.postValue(stroke1)
                                    }
                                })
                                .request()
                    }
                }
            }
            else -> {
                // An empty remote path publishes null right away, with no request and no toast.
                stroke.postValue(null)
            }
        }

        return stroke
    }

    /**
     * 发布提问
     */
    @JvmStatic
    fun addQuiz(
            anonymous: Boolean,
            circleId: Long,
            materialIdList: List<Long>,
            isNote: Boolean? = null
    ): MediatorLiveData<Boolean> {
        // isNote defaults to null when the caller omits it, and it is passed into the model as it
        // is.
        val model = CreateQuizModel(anonymous, circleId, materialIdList, isNote)
        val status = MediatorLiveData<Boolean>()

        (XHRequestProxy.createOkHttp()
                .setUrl(TEM1)
                .setServerType("SA112003")
                .setMethod("POST")
                .setRequestBody(model) as XHRequestOkHttpProxy)
                .setCallback(object : NetworkReqCompact.BusinessCallBack<String>() {
                    override fun onError(code: Int, msg: String) {
                        ToastUtil.showToastMessage(msg)
                        status.value = false
                    }

                    override fun success(t: String?) {
                        status.value = true
                    }

                })
                .request()

        return status
    }
}
