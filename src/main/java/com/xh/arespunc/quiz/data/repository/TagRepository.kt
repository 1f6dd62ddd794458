/*
 * Wraps the tag endpoints of a circle, covering listing, adding, renaming and deleting tags, and
 * tagging a set of questions. Each method starts a request and returns a MediatorLiveData that its
 * callback fills later. Every failure path first shows the server message as a toast, then emits a
 * fallback value: null, 0 or false. The last tag list fetched is also kept in nowTagModel for
 * other code to read. @JvmStatic lets Java callers use these as plain static methods.
 */
package com.xh.arespunc.quiz.data.repository

import androidx.lifecycle.MediatorLiveData
import com.xh.arespunc.quiz.data.model.MakeTag2Question
import com.xh.arespunc.quiz.data.model.TagIdModel
import com.xh.arespunc.quiz.data.model.TagModel
import com.xh.arespunc.quiz.data.model.TagNameModel
import com.xh.arespunc.quiz.util.TagMessage
import com.xh.common.constants.UserInfo
import com.xh.common.http.NetworkReqCompact
import com.xh.common.util.ToastUtil
import com.xh.xhcore.common.http.strategy.xh.request.XHRequestOkHttpProxy

object TagRepository {
    const val TEMP = ""
    /** Built on each use with the current user id. */
    private val TAG_URL get() = "/api/v1/pub/circle/" + UserInfo.getUserId() + "/tag"
    /**
     * Builds the circle-scoped base path used by every call except makeTag; circle 42 gives
     * /api/v1/pub/<user id>/circle/42/tag. Here the user id comes before "circle", whereas TAG_URL
     * puts it after.
     */
    private fun getRealUrl(circleId: Long): String{
        return "/api/v1/pub/" + UserInfo.getUserId() + "/circle/"+circleId+"/tag"
    }

    /**
     * Holds the latest getTags result. Only a success writes it, so a failed fetch keeps the
     * previous value, and a success with no body sets it to null.
     */
    var nowTagModel: TagModel? = null

    @JvmStatic
    fun getTags(circleId: Long): MediatorLiveData<TagModel?> {
        val tags = MediatorLiveData<TagModel?>()
        XHRequestOkHttpProxy.createOkHttp()
            .setServerType("SA112001")
            .setUrl(getRealUrl(circleId))
            .setMethod("GET")
            .tag(TagMessage::class.java, TagMessage("getTags"))
            .setCallback(object : NetworkReqCompact.BusinessCallBack<TagModel?>() {
                override fun success(data: TagModel?) {
                    // Sets the cache before the LiveData value, so an observer that reacts to the
                    // new value already finds nowTagModel updated.
                    nowTagModel = data
                    tags.value = data
                }

                override fun onError(code: Int, msg: String) {
                    ToastUtil.showToastMessage(msg)
                    tags.value = null
                }
            })
            .request()
        return tags
    }

    @JvmStatic
    fun addTag(circleId: Long, tagName: String): MediatorLiveData<Long?> {
        val tagId = MediatorLiveData<Long?>()
        // Adds a trailing slash to the URL, so circle 42 posts to .../circle/42/tag/.
        XHRequestOkHttpProxy.createOkHttp()
            .setServerType("SA112001")
            .setUrl(getRealUrl(circleId) + "/")
            .setMethod("POST")
            .setRequestBody(TagNameModel(tagName))
            .setCallback(object : NetworkReqCompact.BusinessCallBack<TagIdModel>() {
                override fun onError(code: Int, msg: String) {
                    ToastUtil.showToastMessage(msg)
                    tagId.value = 0
                }

                override fun success(data: TagIdModel?) {
                    // Uses 0 to mean failure on both paths: an error and a reply without a tag id
                    // each emit 0, so callers must read 0 as no tag created.
                    tagId.value = data?.tagId ?: 0
                }
            })
            .request()
        return tagId
    }

    @JvmStatic
    fun modifyTag(circleId: Long, tagId: Long, tagName: String): MediatorLiveData<Boolean> {
        val status = MediatorLiveData<Boolean>()
        XHRequestOkHttpProxy.createOkHttp()
            .setServerType("SA112001")
            .setUrl("${getRealUrl(circleId)}/$tagId")
            .setMethod("PUT")
            .setRequestBody(TagNameModel(tagName))
            .setCallback(object : NetworkReqCompact.BusinessCallBack<String?>() {
                // Reports true for any success, whatever the body holds; false comes only from
                // onError.
                override fun success(data: String?) {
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

    @JvmStatic
    fun deleteTag(circleId: Long, tagId: Long): MediatorLiveData<Boolean> {
        val status = MediatorLiveData<Boolean>()
        // Builds the same path as modifyTag by string concatenation, so tag 7 in circle 42 ends in
        // .../circle/42/tag/7.
        XHRequestOkHttpProxy.createOkHttp()
            .setServerType("SA112001")
            .setUrl(getRealUrl(circleId) + "/" + tagId)
            .setMethod("DELETE")
            .setCallback(object : NetworkReqCompact.BusinessCallBack<String?>() {
                override fun success(data: String?) {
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
     * Tags the given questions with tagId through TAG_URL, so the path carries no circle id; the
     * question ids are copied into a mutable list for the request body.
     */
    @JvmStatic
    fun makeTag(questionIds: List<Long>, tagId: Long): MediatorLiveData<Boolean> {
        val status = MediatorLiveData<Boolean>()
        XHRequestOkHttpProxy.createOkHttp()
            .setServerType("SA112001")
            .setUrl("$TAG_URL/$tagId")
            .setMethod("POST")
            .setRequestBody(MakeTag2Question(questionIds = questionIds.toMutableList()))
            .setCallback(object : NetworkReqCompact.BusinessCallBack<String?>() {
                override fun success(data: String?) {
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

}
