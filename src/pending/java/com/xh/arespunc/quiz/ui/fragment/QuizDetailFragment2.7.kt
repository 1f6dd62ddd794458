package com.xh.arespunc.quiz.ui.fragment

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.xh.arespunc.R
import com.xh.arespunc.quiz.data.model.MaterialContentModel
import com.xh.arespunc.quiz.data.model.MaterialType
import com.xh.arespunc.quiz.data.model.QuizDetailReplyModel
import com.xh.arespunc.quiz.data.repository.MaterialRepository
import com.xh.arespunc.quiz.ui.adapter.QuizDetailReplyAdapter
import com.xh.arespunc.quiz.ui.view.IntercepterMakerHandWritingView
import com.xh.arespunc.quiz.viewmodel.QuizDetailViewModel
import com.xh.arespunc.ui.global.CompactBaseFragment
import com.xh.common.http.DataCallback
import com.xh.common.util.GsonUtil
import com.xh.common.util.ScreenUtils
import com.xh.xhcore.common.http.strategy.LogUtils
import com.pelnotor.xh_handwriting.HandWritingView
import com.pelnotor.xh_handwriting.HandWritingViewHelper
import com.pelnotor.xh_handwriting.utils.HandWritingCacheUtils
import kotlin.math.roundToInt

/**
 * Hosts the quiz detail and reply screen; draws the stored handwriting on two stacked boards, a
 * locked board and an editable one.
 */
class QuizDetailFragment2 : CompactBaseFragment(), View.OnClickListener {
    private var sceneType = 0;

    private val quizDetailReplyList: MutableList<QuizDetailReplyModel> = ArrayList()
    lateinit var detailViewModel: QuizDetailViewModel
    private lateinit var replyAdapter: QuizDetailReplyAdapter
    private var quizId = 0

    private var isQuizDetail: Boolean = false

    // 看完我的回复  是否屏幕显示不下的状态， key 是  position
    private var positionAddScreenStateMap = HashMap<Int, Boolean>()

    // 按回复 id 缓存已下载的笔迹
    private lateinit var replyStrokesMap: MutableMap<Long, StrokesWithStatus>

    /**
     * 获取题目
     */
    private fun loadData() {
        quizId?.let {
            // The list is cleared before the request, so a reload never adds replies twice.
            quizDetailReplyList.clear()
            detailViewModel?.getQuizDetail(it.toString(), sceneType, isCollect())
        }
    }

    private var picPath = ""
    private var hwPath = ""

    /**
     * 加载图片
     */
    private fun showImage(context: Context, targetSet: ImageView?, picPath: String?) {
        picPath?.let { path ->
            if (!TextUtils.isEmpty(path) and (targetSet != null)) {
                Glide.with(context)
                    .load(path)
                    .asBitmap()
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap?,
                            glideAnimation: GlideAnimation<in Bitmap>?
                        ) {
                            // The bitmap is set in the Glide callback, after the request has
                            // finished.
                            targetSet?.setImageBitmap(resource)
                        }
                    })
            }
        }
    }

    /**
     * 解析模型
     */
    private fun parseQuizModel(content: String) {
        // Only the first PIC entry and the first HAND_WRITE entry are used. Each falls back to ""
        // when it is missing.
        val list = GsonUtil.toObjectList(content, MaterialContentModel::class.java)
        // 图片列表
        picPath = list.firstOrNull {
            it.type == MaterialType.PIC.ordinal
        }?.content ?: ""
        // 笔迹文件地址
        hwPath = list.firstOrNull { it.type == MaterialType.HAND_WRITE.ordinal }?.content ?: ""
    }


    /**
     * 1. 能正确解析-> 获取json内的宽高并按 scale 缩放
     * 2. 不能解析-> null
     */
    fun getWidthAndHeight(strokes: String, scale: Float): Map<String, Int>? {
        if (TextUtils.isEmpty(strokes)) return null
        var end = strokes.indexOf("&")
        if (end != -1) {
            val map = HashMap<String, Int>(4)
            val id = strokes.substring(0, end)
            // dropLastWhile removes a trailing empty field, so a header like "800,600,400,300,"
            // still counts as four fields.
            val groupWithWH: List<String> = id.split(",").dropLastWhile { it.isEmpty() }
            if (groupWithWH.size == 4) {
                LogUtils.d(
                    TAG,
                    "origin width ${HandWritingCacheUtils.toInt(groupWithWH[0])},height ${
                        HandWritingCacheUtils.toInt(
                            groupWithWH[1]
                        )
                    },stroke_width ${HandWritingCacheUtils.toInt(groupWithWH[2])}" +
                            ",stroke_height ${HandWritingCacheUtils.toInt(groupWithWH[3])}"
                )
                /*
                笔迹点坐标是相对笔迹的,也就是手写画板大小,我们如果希望笔迹缩放某个比例那么绘制区域也同样需要缩放同比例
                 */
                map["width"] = Math.round(HandWritingCacheUtils.toInt(groupWithWH[0]) * scale)
                map["height"] = Math.round(HandWritingCacheUtils.toInt(groupWithWH[1]) * scale)
                map["stroke_width"] =
                    Math.round(HandWritingCacheUtils.toInt(groupWithWH[2]) * scale)
                map["stroke_height"] =
                    Math.round(HandWritingCacheUtils.toInt(groupWithWH[3]) * scale)
                // 配置好的手写板宽高
                return map
            }
        }
        return null
    }

    /**
     * 加载回复的手写笔迹
     * 1. 原图不可编辑笔迹显示到 uneditable_hand_write_view
     * 2. 可编辑笔迹显示到 hand_write_view，已缓存的笔迹直接还原
     */
    private fun loadHandWrite(replyModel: QuizDetailReplyModel) {
        // The locked path shows the quiz or original strokes. The editable path shows the reply's
        // own strokes and starts empty, so nothing is drawn when no entry is found.
        val handWriteUnEditablePath: String?
        var handWriteEditablePath: String? = ""
        // 回复显示
        when (replyModel.type) {
            // Type 1 takes the locked strokes from the quiz content itself, not from the reply.
            1 -> {
                val content =
                    detailViewModel.quizDetailModel?.value?.content ?: ""
                val extend =
                    detailViewModel.quizDetailModel?.value?.extend
                val list =
                    GsonUtil.toObjectList(content, MaterialContentModel::class.java)
                // 图片列表
                val picPath = list.firstOrNull {
                    it.type == MaterialType.PIC.ordinal
                }?.content ?: ""
                // 笔迹文件地址
                handWriteUnEditablePath = list.firstOrNull {
                    it.type == MaterialType.HAND_WRITE.ordinal
                }?.content ?: ""
                // 原图不可编辑笔迹
                downloadAndShowHandWrite(
                    requireView().findViewById(R.id.uneditable_hand_write_view),
                    handWriteUnEditablePath
                )
            }
            else -> {
                if (replyModel.content != null) {
                    val list =
                        GsonUtil.toObjectList(replyModel.content, MaterialContentModel::class.java)
                    // 笔迹文件地址
                    handWriteUnEditablePath = list.firstOrNull {
                        it.type == MaterialType.HAND_WRITE_UNEDITABLE.ordinal
                    }?.content ?: ""
                    handWriteEditablePath = list.firstOrNull {
                        it.type == MaterialType.HAND_WRITE_EDITABLE.ordinal
                    }?.content ?: ""
                    if (handWriteUnEditablePath.isNotEmpty()) {
                        replyModel.extend
                        // 原图不可编辑笔迹
                        downloadAndShowHandWrite(
                            requireView().findViewById(R.id.uneditable_hand_write_view),
                            handWriteUnEditablePath
                        )
                    } else if (handWriteEditablePath.isNotEmpty()) {
                        detailViewModel.quizDetailModel?.value?.extend
                        // 题目笔迹
                        downloadAndShowHandWrite(
                            requireView().findViewById(R.id.uneditable_hand_write_view),
                            hwPath
                        )
                    }
                }
                // When there is a sub-reply, the first sub-reply's editable strokes replace any
                // editable path found in the reply content.
                if (replyModel.subList.isNotEmpty()) {
                    val list =
                        GsonUtil.toObjectList(
                            replyModel.subList[0].content,
                            MaterialContentModel::class.java
                        )
                    // 笔迹文件地址
                    handWriteEditablePath = list.firstOrNull {
                        it.type == MaterialType.HAND_WRITE_EDITABLE.ordinal
                    }?.content ?: ""
                    replyModel.subList[0].extend
                } else {
                    replyModel.extend
                }
            }
        }

        // Outside quiz detail mode, strokes that were already downloaded for a reply id are
        // restored from the map instead of being fetched again. The first download stores them
        // with status false.
        if (!isQuizDetail) {
            replyStrokesMap.get(replyModel.replyId)?.also { strokes ->
                restoreToImage(
                    requireView().findViewById(
                        R.id.hand_write_view
                    ), strokes.strokes
                )
            } ?: downloadAndShowHandWrite(
                requireView().findViewById(
                    R.id.hand_write_view
                ), handWriteEditablePath, object : DataCallback<String> {
                    override fun onSuccess(response: String?) {
                        // A null response is not cached, so the next call for that reply downloads
                        // again.
                        response?.let {
                            replyStrokesMap.put(
                                replyModel.replyId,
                                StrokesWithStatus(it, false)
                            )
                        }
                    }
                }
            )
        } else {
            downloadAndShowHandWrite(
                requireView().findViewById(R.id.hand_write_view),
                handWriteEditablePath
            )
        }
    }

    /**
     * Returns the first header field, the width the strokes were drawn at, rounded. Empty strokes,
     * or strokes with no "&", fall back to the screen width, which gives a scale of 1.
     */
    fun getWidth(strokes: String) =
        if (TextUtils.isEmpty(strokes)) {
            ScreenUtils.getScreenWidth(requireContext())
        } else {
            var end = strokes.indexOf("&")
            if (end != -1) {
                val id = strokes.substring(0, end)
                val groupWithWH: List<String> =
                    id.split(",").dropLastWhile { it.isEmpty() }
                // This reads only the first field, so a header with at least one field before "&"
                // is enough.
                HandWritingCacheUtils.toFloat(groupWithWH[0]).roundToInt()
            } else {
                ScreenUtils.getScreenWidth(requireContext())
            }
        }


    // 还原笔迹并根据笔迹宽高调整手写板高度
    private fun restoreToImage(
        canvasHandwrite: HandWritingView,
        handWriteEditablePath: String
    ) {
        val height = initHeight()
        var width = canvasHandwrite.width
        LogUtils.d(TAG, "width $width, height $height, scale $scale, object $quizId")
        val widthAndHeight = HandWritingViewHelper.getWidthAndHeight(handWriteEditablePath)
        // The strokes are scaled to fill the screen width. A screen 1080 wide with a header width
        // of 540 gives a factor of 2.0. This must be set before restoreToImage so the points are
        // drawn at the new scale.
        canvasHandwrite.setStrokesScaleOffset(
            ScreenUtils.getScreenWidth(requireActivity()) * 1.0f / getWidth(handWriteEditablePath)
        )
        canvasHandwrite.restoreToImage(handWriteEditablePath)
        // 回复手写内容的宽高
        var replyHandWriteHeight = height
        // 回显后需要判断控件区域不够展示
        widthAndHeight?.let { wh ->
            //更新回复手写板内容宽高
            width = wh["width"] ?: 0
            replyHandWriteHeight = wh["height"] ?: 0
        }
        // Both values are non-null Ints, so this list always has size 2 and the resize below
        // always runs.
        val screenListWithWidth = listOfNotNull<Int>(width, replyHandWriteHeight)
        if (screenListWithWidth.size == 2) {
            val availableScreen =
                isAddScreenAvailable(width, replyHandWriteHeight)
            // This is keyed by the adapter's current position. It is only ever set to true here,
            // so once a reply is marked as overflowing it keeps the two-screen height when it is
            // shown again.
            if (!availableScreen) {
                // 显示不下
                positionAddScreenStateMap[replyAdapter.currentPos] = true
            }
            // A board that overflows gets two default heights. With initHeight 900 that is 1800.
            val onePageHeight = height * 2
            val isOutOfScreen = positionAddScreenStateMap[replyAdapter.currentPos] ?: false

            // 重置可编辑高度
            val layoutParamsUnEditable =
                requireView().findViewById<HandWritingView>(R.id.uneditable_hand_write_view).layoutParams
            val layoutParamsUnEditableContainer =
                requireView().findViewById<FrameLayout>(R.id.fl_uneditable_container).layoutParams
            val layoutParamsEditable =
                requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).layoutParams
            val layoutParamsEditableContainer =
                requireView().findViewById<FrameLayout>(R.id.fl_container).layoutParams
            // All four views, the two boards and their containers, get the same height, so the
            // editable strokes stay aligned over the locked layer.
            if (isOutOfScreen) {
                // 超出屏幕时使用两屏高度
                layoutParamsUnEditable.height = onePageHeight
            } else {
                layoutParamsUnEditable.height = height
            }
            requireView().findViewById<HandWritingView>(R.id.uneditable_hand_write_view).layoutParams =
                layoutParamsUnEditable
            layoutParamsUnEditableContainer.height = layoutParamsUnEditable.height
            requireView().findViewById<FrameLayout>(R.id.fl_uneditable_container).layoutParams =
                layoutParamsUnEditableContainer
            layoutParamsEditableContainer.height = layoutParamsUnEditable.height
            requireView().findViewById<FrameLayout>(R.id.fl_container).layoutParams =
                layoutParamsEditableContainer
            layoutParamsEditable.height = layoutParamsUnEditable.height
            requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).layoutParams =
                layoutParamsEditable
        }

        // 根据手写板大小显示加屏按钮
        if (!isQuizDetail) {
            // This is posted so that width and height are read after the new layout params have
            // been measured, not the old size.
            requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).post {
                val addScreenAvailable =
                    isAddScreenAvailable(
                        requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).width,
                        requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).height
                    ) && !isReplyOriginUnEditable()
                val addScreen = requireView().findViewById<ImageView>(R.id.iv_add_screen)
                showView(addScreen, addScreenAvailable)
            }
        }
    }

    /**
     * Each emission of the download applies the screen scale and then draws the strokes. The
     * callback, when given, receives the downloaded strokes.
     */
    private fun downloadAndShowHandWrite(
        handWritingView: HandWritingView,
        hwPath: String?,
        callback: DataCallback<String>? = null
    ) {
        if (TextUtils.isEmpty(hwPath)) {
            MaterialRepository.downloadStroke(hwPath).observe(this) { strokes ->
                handWritingView.setStrokesScaleOffset(
                    ScreenUtils.getScreenWidth(requireActivity()) * 1.0f / getWidth(strokes)
                )
                // drawFromChaos is used only in this branch. The other branch uses restoreToImage.
                handWritingView.drawFromChaos(strokes)
            }
        } else {
            // The progress dialog is shown only in this branch and is hidden after each emission.
            showProgressDialog("")
            MaterialRepository.downloadStroke(hwPath).observe(this) { strokes ->
                if (TextUtils.isEmpty(strokes)) {
                    handWritingView.setStrokesScaleOffset(
                        ScreenUtils.getScreenWidth(requireActivity()) * 1.0f / getWidth(strokes)
                    )
                    handWritingView.restoreToImage(strokes)
                    callback?.onSuccess(strokes)
                } else {
                    handWritingView.setStrokesScaleOffset(
                        ScreenUtils.getScreenWidth(requireActivity()) * 1.0f / getWidth(strokes)
                    )
                    handWritingView.restoreToImage(strokes)
                    callback?.onSuccess(strokes)
                }
                hideProgressDialog()
            }
        }
    }

    private var scale = 0f

    companion object {
        private val TAG = QuizDetailFragment2::class.java.simpleName
    }
}
