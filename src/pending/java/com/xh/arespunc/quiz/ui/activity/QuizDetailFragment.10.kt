package com.xh.arespunc.quiz.ui.activity

import android.text.TextUtils
import android.view.View
import com.xh.arespunc.R
import com.xh.arespunc.quiz.data.constants.QuizConstants
import com.xh.arespunc.quiz.data.model.MaterialContentModel
import com.xh.arespunc.quiz.data.model.MaterialType
import com.xh.arespunc.quiz.data.model.MicroRecordModel
import com.xh.arespunc.quiz.data.model.QuizDetailReplyModel
import com.xh.arespunc.quiz.data.model.ReplySubReplyModel
import com.xh.arespunc.quiz.data.repository.PostReplyRequests
import com.xh.arespunc.quiz.data.repository.QuizRepository
import com.xh.arespunc.quiz.ui.view.HandWritingAdapterView
import com.xh.arespunc.quiz.util.HandWritingUtil
import com.xh.arespunc.ui.global.CompactBaseFragment
import com.xh.arespunc.ui.manager.RoleManager
import com.xh.common.constants.UserInfo
import com.xh.common.util.GsonUtil
import com.xh.common.util.ScreenUtils
import com.xh.common.util.ToastUtil
import com.pelnotor.xh_handwriting.HandWritingViewHelper
import kotlinx.android.synthetic.main.quiz_layout_view_pager_detail.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class QuizDetailFragment : CompactBaseFragment(), View.OnClickListener {

    private var microRecordReply: MicroRecordReply? = null

    private var replyStrokesMap: MutableMap<Long, StrokesWithStatus> = mutableMapOf()

    private val postReplyMap: MutableMap<Long, QuizDetailReplyModel> = mutableMapOf()

    private val coroutineScope: CoroutineScope = MainScope()

    private fun postReplyRequest(isPublic: Boolean?, isPublicToGradeCircle: Boolean?, grade: Int?, subject: String?, isNeedFinish: Boolean) {
        val extendInfo = createExtendInfo()
        val postReplyReqs = mutableListOf<QuizRepository.PostReplyReq>()

        // Runs on the main thread; the progress dialog is shown before the loop and hidden in
        // finally, so it closes on success, the empty-request early return and any exception
        // alike.
        coroutineScope.launch(Dispatchers.Main) {
            try {
                showProgressDialog("")
                for (entry in replyStrokesMap) {
                    if (entry.value.isChange) {
                        val replyModel = postReplyMap[entry.key] ?: continue
                        val uploadFiles = mutableListOf<UploadFileModel>()
                        // A mock reply on the original quiz with no stored strokes takes its
                        // strokes straight from the live handwriting view rather than from the map
                        // entry.
                        if (isQuizOriginMockReply(replyModel) && TextUtils.isEmpty(entry.value.strokes)) {
                            if (isTeacher) {
                                val strokes = hand_write_view.getStrokes()
                                uploadFiles.add(UploadFileModel(MaterialType.HAND_WRITE_EDITABLE, HandWritingUtil.saveStrokes(strokes)))
                            } else {
                                val saveStrokesPath = HandWritingAdapterView.saveStrokes(hand_write_view.getStrokes())
                                uploadFiles.add(UploadFileModel(MaterialType.HAND_WRITE_UNEDITABLE, saveStrokesPath))
                            }
                        } else {
                            if (isTeacher) {
                                uploadFiles.add(UploadFileModel(MaterialType.HAND_WRITE_EDITABLE, HandWritingUtil.saveStrokes(entry.value.strokes)))
                                if (saveBitmap != null) {
                                    // Only a new reply or the user's own reply gets a fresh thumbnail
                                    if (replyModel.replyId == -1L || replyModel.userId == UserInfo.getUserId().toLong()) {
                                        saveThumbnail = HandWritingUtil.saveBitmap(saveBitmap!!)
                                    }
                                }
                            } else {
                                // For non-teachers the saved strokes merge the entry's strokes
                                // with the uneditable view's strokes, and the thumbnail is
                                // rendered from the scroll view at the height from initHeight.
                                val saveStrokesPath = HandWritingAdapterView.saveStrokes(HandWritingViewHelper.mergeStrokes(arrayOf(entry.value.strokes, uneditable_hand_write_view.getStrokes())))
                                uploadFiles.add(UploadFileModel(MaterialType.HAND_WRITE_UNEDITABLE, saveStrokesPath))
                                saveThumbnail = HandWritingUtil.saveThumbnail(record_scroll_view, initHeight())
                            }
                            // Teachers reach this check with the thumbnail left from an earlier
                            // entry when this reply is neither new nor their own, so that earlier
                            // path is uploaded again.
                            if (!TextUtils.isEmpty(saveThumbnail)) {
                                uploadFiles.add(UploadFileModel(MaterialType.PIC, saveThumbnail!!))
                            }
                        }
                        // A voice recording is attached only to the reply whose id matches the
                        // recording's target id.
                        microRecordReply?.let {
                            if (it.targetId == replyModel.replyId) {
                                if (!TextUtils.isEmpty(it.microRecordModel?.path)) {
                                    uploadFiles.add(UploadFileModel(MaterialType.MICRO_RECORD, it.microRecordModel?.path!!))
                                }
                            }
                        }
                        val uploadFileModelLists = uploadMultiFiles(uploadFiles)
                        var thumbnail = ""
                        val materialContentModelList = mutableListOf<MaterialContentModel>()
                        for (model in uploadFileModelLists) {
                            // A recording's material content is a JSON object holding the server
                            // path and the duration, where a missing duration becomes 0; every
                            // other type stores the server path as is.
                            val materialContentModel = if (model.type == MaterialType.MICRO_RECORD && microRecordReply != null) {
                                val microRecordModel = MicroRecordModel(model.serverPath, microRecordReply?.microRecordModel?.duration ?: 0)
                                MaterialContentModel(model.type.ordinal, GsonUtil.toJsonStr(microRecordModel))
                            } else {
                                MaterialContentModel(model.type.ordinal, model.serverPath)
                            }
                            // When several pictures are uploaded, the last one becomes the
                            // thumbnail sent with the request.
                            if (model.type == MaterialType.PIC) {
                                thumbnail = model.serverPath
                            }
                            materialContentModelList.add(materialContentModel)
                        }
                        // A recording already on the reply is carried over so that reposting does
                        // not drop it.
                        val microRecordModel = parseReplyHasMicroRecord(replyModel, MaterialType.MICRO_RECORD)
                        if (microRecordModel != null) {
                            materialContentModelList.add(microRecordModel)
                        }
                        val materialContentJson = GsonUtil.toJsonStr(materialContentModelList)
                        // A reply id of -1 marks a reply not yet on the server; it and every
                        // non-teacher post always go to the original quiz.
                        if (replyModel.replyId != -1L && isTeacher) {
                            // When sub-replies exist, only the teacher's own sub-reply is updated,
                            // with no thumbnail; if none belongs to this user, nothing is posted
                            // for this reply.
                            if (replyModel.subList.isNotEmpty()) {
                                var mySelfReply: ReplySubReplyModel?
                                replyModel.subList.find {
                                    it.userId == UserInfo.getUserId().toLong()
                                }.let {
                                    mySelfReply = it
                                }
                                mySelfReply?.let { replySubReplyModel ->
                                    postReplyReqs.add(QuizRepository.PostReplyReq(materialContentJson, extendInfo, "", parentId = replySubReplyModel.replyId))
                                }
                            } else if (replyModel.userId == UserInfo.getUserId().toLong() && RoleManager.isTeacher()) {
                                postReplyReqs.add(QuizRepository.PostReplyReq(materialContentJson, extendInfo, thumbnail, parentId = replyModel.replyId))
                            } else if (isQuizOriginMockReply(replyModel)) {
                                postReplyReqs.add(QuizRepository.PostReplyReq(materialContentJson, extendInfo, thumbnail, targetId = quizId.toLong(), targetType = QuizRepository.PostReplyReq.TARGET_TYPE_QUIZ_ORIGINAL))
                            } else {
                                // Another user's reply gets a new reply targeted at it, posted
                                // without a thumbnail.
                                postReplyReqs.add(QuizRepository.PostReplyReq(materialContentJson, extendInfo, "", targetId = replyModel.replyId, targetType = QuizRepository.PostReplyReq.TARGET_TYPE_QUIZ_REPLY))
                            }
                        } else {
                            postReplyReqs.add(QuizRepository.PostReplyReq(materialContentJson, extendInfo, thumbnail, targetId = quizId.toLong(), targetType = QuizRepository.PostReplyReq.TARGET_TYPE_QUIZ_ORIGINAL))
                        }
                    }
                }
                // If no entry changed, or every changed entry was skipped, a toast is shown and
                // nothing is sent.
                if (postReplyReqs.isNullOrEmpty()) {
                    ToastUtil.showToastMessage("尚无回复内容")
                    return@launch
                }
                // All collected requests go out in one batch with the shared visibility, grade and
                // subject settings.
                val postReplyRequests = PostReplyRequests(postReplyReqs, UserInfo.getSchoolId(), isPublic, isPublicToGradeCircle, grade, subject)
                postReply(postReplyRequests)
                noticeRefreshReplyList()
                // The activity finishes only after the post and the list refresh have both
                // completed.
                if (isNeedFinish) {
                    activity?.finish()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtil.showToastMessage("操作失败")
            } finally {
                hideProgressDialog()
            }
        }
    }

    private fun initHeight(): Int {
        // The thumbnail height is the screen width times QuizConstants.scale, truncated to an int.
        return (ScreenUtils.getScreenWidth(activity) * QuizConstants.scale).toInt()
    }

    override fun layoutId(): Int {
        return R.layout.quiz_layout_view_pager_detail
    }
}
