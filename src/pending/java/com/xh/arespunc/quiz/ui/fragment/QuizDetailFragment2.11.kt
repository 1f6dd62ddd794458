package com.xh.arespunc.quiz.ui.fragment

import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import com.xh.arespunc.R
import com.xh.arespunc.quiz.data.model.MaterialContentModel
import com.xh.arespunc.quiz.data.model.MaterialType
import com.xh.arespunc.quiz.data.model.MicroRecordModel
import com.xh.arespunc.quiz.data.model.QuizDetailReplyModel
import com.xh.arespunc.quiz.data.repository.PostReplyRequests
import com.xh.arespunc.quiz.data.repository.QuizRepository
import com.xh.arespunc.quiz.ui.view.HandWritingAdapterView
import com.xh.arespunc.quiz.ui.view.IntercepterMakerHandWritingView
import com.xh.arespunc.quiz.util.HandWritingUtil
import com.xh.arespunc.ui.global.CompactBaseFragment
import com.xh.arespunc.ui.manager.RoleManager
import com.xh.common.constants.UserInfo
import com.xh.common.util.GsonUtil
import com.xh.common.util.ToastUtil
import com.xh.microrecord.widget.RecordScrollView
import com.pelnotor.xh_handwriting.HandWritingView
import com.pelnotor.xh_handwriting.HandWritingViewHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class QuizDetailFragment2() : CompactBaseFragment(), View.OnClickListener {

    private var microRecordReply: MicroRecordReply? = null
    var isTeacher: Boolean = false
    private val coroutineScope: CoroutineScope = MainScope()
    var saveBitmap: Bitmap? = null
    var saveThumbnail: String? = null
    private val postReplyMap: MutableMap<Long, QuizDetailReplyModel> = mutableMapOf()
    private lateinit var replyStrokesMap: MutableMap<Long, StrokesWithStatus>

    /**
     * The visibility, grade and subject arguments apply to every reply in the batch; null leaves
     * each one unset in the request.
     */
    private fun postReplyRequest(isPublic: Boolean? = null, isPublicToGradeCircle: Boolean? = null, grade: Int? = null, subject: String? = null, isNeedFinish: Boolean = true) {
        val extendInfo = createExtendInfo()
        val postReplyReqList = mutableListOf<QuizRepository.PostReplyReq>()
        coroutineScope.launch(Dispatchers.Main) {
            try {
                showProgressDialog("")
                // Only items marked as changed and present in postReplyMap produce a request; the
                // rest are skipped silently.
                replyStrokesMap.forEach { (itemId, strokesWithStatus) ->
                    if (strokesWithStatus.isChange) {
                        val quizDetailReplyModel = postReplyMap[itemId]
                        if (quizDetailReplyModel != null) {
                            val fileList = mutableListOf<UploadFileModel>()
                            // Empty strokes on the origin mock reply mean the handwriting was not
                            // changed, so the strokes are read back from the on-screen view
                            // instead of the cached map entry.
                            if (isQuizOriginMockReply(quizDetailReplyModel) && TextUtils.isEmpty(strokesWithStatus.strokes)) {
                                //1. 模拟题原题，未更改笔迹，直接保存原始笔迹即可。
                                if (isTeacher) {
                                    val strokes = requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).strokes
                                    fileList.add(UploadFileModel(MaterialType.HAND_WRITE_EDITABLE, HandWritingUtil.saveStrokes(strokes)))
                                } else {
                                    val strokes = HandWritingAdapterView.saveStrokes(requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).getStrokes())
                                    fileList.add(UploadFileModel(MaterialType.HAND_WRITE_UNEDITABLE, strokes))
                                }
                            } else {
                                //2. 不是模拟题原题，或者修改了笔迹
                                if (isTeacher) {
                                    fileList.add(UploadFileModel(MaterialType.HAND_WRITE_EDITABLE, HandWritingUtil.saveStrokes(strokesWithStatus.strokes)))
                                    if (saveBitmap != null) {
                                        // A thumbnail is saved only for a new reply (replyId -1)
                                        // or the teacher's own reply; otherwise saveThumbnail
                                        // keeps whatever value an earlier iteration or call left
                                        // in it.
                                        if (quizDetailReplyModel.replyId == -1L || quizDetailReplyModel.userId == UserInfo.getUserId().toLong()) {
                                            //如果不是原题笔迹，需要保存缩略图。或者这是老师本人的笔迹就保存一张黑板图
                                            saveThumbnail = HandWritingUtil.saveBitmap(saveBitmap!!)
                                        }
                                    }
                                } else {
                                    // Students upload one uneditable layer: their own strokes
                                    // merged with the strokes of the uneditable underlay view.
                                    val strokes = HandWritingAdapterView.saveStrokes(HandWritingViewHelper.mergeStrokes(arrayOf(
                                            strokesWithStatus.strokes,
                                            requireView().findViewById<HandWritingView>(R.id.uneditable_hand_write_view).strokes)))
                                    fileList.add(UploadFileModel(MaterialType.HAND_WRITE_UNEDITABLE, strokes))
                                    //如果需要保存缩略图，这里要取白板+底板
                                    saveThumbnail = HandWritingUtil.saveThumbnail(requireView().findViewById<RecordScrollView>(R.id.record_scroll_view), initHeight())
                                }
                                // saveThumbnail is a field, so a value set for one item is also
                                // uploaded as a PIC for later items that do not overwrite it.
                                if (!TextUtils.isEmpty(saveThumbnail)) {
                                    fileList.add(UploadFileModel(MaterialType.PIC, saveThumbnail!!))
                                }
                            }

                            //3. 处理需要发送的语音文件
                            if (microRecordReply != null && microRecordReply?.targetId == quizDetailReplyModel.replyId
                                    && !TextUtils.isEmpty(microRecordReply?.microRecordModel?.path)) {
                                fileList.add(UploadFileModel(MaterialType.MICRO_RECORD, microRecordReply!!.microRecordModel!!.path!!))
                            }

                            val list = uploadMultiFiles(fileList)
                            var thumbnail = ""
                            val contentList = mutableListOf<MaterialContentModel>()
                            list.forEach {
                                // A recording is sent as JSON carrying the server path, duration
                                // and orientation; every other file type sends only its server
                                // path.
                                val contentModel = if (it.type == MaterialType.MICRO_RECORD && microRecordReply != null) {
                                    MaterialContentModel(it.type.ordinal, GsonUtil.toJsonStr(MicroRecordModel(it.serverPath,
                                            microRecordReply?.microRecordModel?.duration ?: 0, microRecordReply?.microRecordModel?.orientation!!)))
                                } else {
                                    MaterialContentModel(it.type.ordinal, it.serverPath)
                                }
                                // If several PIC files are uploaded, the last one becomes the
                                // thumbnail.
                                if (it.type == MaterialType.PIC) {
                                    thumbnail = it.serverPath
                                }
                                contentList.add(contentModel)
                            }
                            // A recording already present on the existing reply is appended so
                            // that the edit keeps it.
                            val microRecordContent = parseReplyHasMicroRecord(quizDetailReplyModel, MaterialType.MICRO_RECORD)
                            if(microRecordContent != null) {
                                contentList.add(microRecordContent)
                            }
                            val targetMaterialJson = GsonUtil.toJsonStr(contentList)
                            // A teacher replying to an existing reply (replyId not -1) edits their
                            // own sub-reply if one exists, otherwise edits their own top-level
                            // reply, replies to the original quiz for the origin mock reply, or
                            // else replies to that reply; students, and replies with replyId -1,
                            // always target the original quiz.
                            if (quizDetailReplyModel.replyId != -1L && isTeacher) {
                                if (quizDetailReplyModel.subList.isNotEmpty()) {
                                    // Only a sub-reply written by the current user is edited; if
                                    // none matches, nothing is queued for this item.
                                    val targetReplyId = quizDetailReplyModel.subList.firstOrNull() { it.userId == UserInfo.getUserId().toLong() }?.replyId
                                    if (targetReplyId != null)
                                        postReplyReqList.add(QuizRepository.PostReplyReq(targetMaterialJson, extendInfo, "", replyId = targetReplyId))
                                } else {
                                    if (quizDetailReplyModel.userId == UserInfo.getUserId().toLong() && RoleManager.isTeacher())
                                        postReplyReqList.add(QuizRepository.PostReplyReq(targetMaterialJson, extendInfo, thumbnail = thumbnail, replyId = quizDetailReplyModel.replyId))
                                    else if (isQuizOriginMockReply(quizDetailReplyModel))
                                        postReplyReqList.add(QuizRepository.PostReplyReq(targetMaterialJson, extendInfo, thumbnail, quizId.toLong(), QuizRepository.PostReplyReq.TARGET_TYPE_QUIZ_ORIGINAL))
                                    else
                                        postReplyReqList.add(QuizRepository.PostReplyReq(targetMaterialJson, extendInfo, "", quizDetailReplyModel.replyId, QuizRepository.PostReplyReq.TARGET_TYPE_QUIZ_REPLY))
                                }
                            } else {
                                postReplyReqList.add(QuizRepository.PostReplyReq(targetMaterialJson, extendInfo, thumbnail, quizId.toLong(), QuizRepository.PostReplyReq.TARGET_TYPE_QUIZ_ORIGINAL))
                            }
                        }
                    }
                }
                // Nothing changed means nothing is posted and the screen stays open.
                if (postReplyReqList.isEmpty()) {
                    ToastUtil.showToastMessage("尚无回复内容")
                } else {
                    val postReplyRequest = PostReplyRequests(postReplyReqList, UserInfo.getSchoolId(),
                            isPublic, isPublicToGradeCircle, grade, subject)
                    // All changed items go to the server in one batch request, and the list
                    // refresh follows it.
                    postReply(postReplyRequest)
                    noticeRefreshReplyList()
                    if (isNeedFinish)
                        activity?.finish()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtil.showToastMessage("操作失败")
            } finally {
                // The progress dialog is hidden on success and on failure alike.
                hideProgressDialog()
            }
        }
    }
}
