package com.xh.arespunc.quiz.ui.activity

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.Observer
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
import com.xh.xhcore.common.http.strategy.LogUtils
import com.pelnotor.xh_handwriting.HandWritingView
import com.pelnotor.xh_handwriting.HandWritingViewHelper
import com.pelnotor.xh_handwriting.utils.HandWritingCacheUtils
import kotlin.math.roundToInt

// This file is an excerpt showing part of QuizDetailFragment: the code that loads, restores and
// downloads hand-written strokes for quiz and reply views. The excerpt uses these members, declared
// elsewhere in the class:
//   fun showView(view: View, show: Boolean)
//   private fun setHandWritingViewScaleByExtend(handWritingView: HandWritingView, extend: String)
//   private fun isReplyOriginUnEditable(): Boolean
//   private fun isAddScreenAvailable(width: Int, height: Int): Boolean
//   private fun initHeight(): Int
//   class StrokesWithStatus(strokes: String, hasEditable: Boolean)
//   companion object (TAG)
//   private fun showStrokeOnUiThread(s: String?, handWritingView: HandWritingView, fragment: QuizDetailFragment)
//   private fun handleDownloadedCallback(fragment: QuizDetailFragment, callback: DataCallback<String>?, handWritingView: HandWritingView, s: String?)
class QuizDetailFragment : CompactBaseFragment(), View.OnClickListener {

    lateinit var detailViewModel: QuizDetailViewModel
    private var quizId: Int = 0
    private lateinit var replyAdapter: QuizDetailReplyAdapter
    /**
     * Keyed by the reply adapter's current position. A value of true means that position's
     * canvases are drawn at the expanded height.
     */
    private var positionAddScreenStateMap: HashMap<Int, Boolean> = HashMap()
    private var scale: Float = 0f

    private var picPath = ""
    private var hwPath = ""
    private var isQuizDetail = false
    /**
     * Keyed by replyId. It holds the stroke text of each reply downloaded while the fragment is
     * alive.
     */
    private var replyStrokesMap: MutableMap<Long, StrokesWithStatus> = HashMap()

    /**
     * The bitmap is loaded through Glide as a SimpleTarget and set when ready. Nothing happens for
     * an empty path or a null view.
     */
    private fun showImage(context: Context, imageView: ImageView?, picPath: String?) {
        if (!TextUtils.isEmpty(picPath) && imageView != null) {
            Glide.with(context).load(picPath).asBitmap().into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap?, glideAnimation: GlideAnimation<in Bitmap>?) {
                    imageView.setImageBitmap(resource)
                }
            })
        }
    }

    /**
     * Only the first picture item and the first hand-writing item in the material list are kept.
     * When one is absent, its path becomes an empty string.
     */
    private fun parseQuizModel(content: String) {
        val mcList: List<MaterialContentModel> =
            GsonUtil.toObjectList(content, MaterialContentModel::class.java)
        picPath = mcList.firstOrNull { it.type == MaterialType.PIC.ordinal }?.content ?: ""
        hwPath = mcList.firstOrNull { it.type == MaterialType.HAND_WRITE.ordinal }?.content ?: ""
    }

    // The strokes start with "width,height,stroke_width,stroke_height" before the first '&'.
    fun getWidthAndHeight(strokes: String, scale: Float): Map<String, Int>? {
        if (TextUtils.isEmpty(strokes)) {
            return null
        }
        var map: MutableMap<String, Int>? = null
        val index = strokes.indexOf("&")
        if (index != -1) {
            // dropLastWhile removes trailing empty fields, so a header ending in a comma still
            // counts as four fields when the other values are present.
            val sizes = strokes.substring(0, index).split(",".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            if (sizes.size == 4) {
                val sizeMap = HashMap<String, Int>(4)
                map = sizeMap
                LogUtils.d(
                    TAG,
                    "origin width " + HandWritingCacheUtils.toInt(sizes[0]) + ",height " +
                        HandWritingCacheUtils.toInt(sizes[1]) + ",stroke_width " +
                        HandWritingCacheUtils.toInt(sizes[2]) + ",stroke_height " +
                        HandWritingCacheUtils.toInt(sizes[3])
                )
                sizeMap["width"] = (HandWritingCacheUtils.toInt(sizes[0]) * scale).roundToInt()
                sizeMap["height"] = (HandWritingCacheUtils.toInt(sizes[1]) * scale).roundToInt()
                sizeMap["stroke_width"] = (HandWritingCacheUtils.toInt(sizes[2]) * scale).roundToInt()
                sizeMap["stroke_height"] = (HandWritingCacheUtils.toInt(sizes[3]) * scale).roundToInt()
            }
        }
        return map
    }

    /**
     * Type 1 shows the quiz's own hand-writing in the grey, uneditable view, using the quiz's
     * extend value. Other types read the reply content. An uneditable stroke file takes priority
     * over an editable one.
     */
    private fun loadHandWrite(replyModel: QuizDetailReplyModel) {
        var uneditableHwPath = ""
        var editableHwPath = ""
        var extend = ""
        if (replyModel.type == 1) {
            val content = detailViewModel.quizDetailModel?.value?.content ?: ""
            extend = detailViewModel.quizDetailModel?.value?.extend ?: ""
            val mcList: List<MaterialContentModel> =
                GsonUtil.toObjectList(content, MaterialContentModel::class.java)
            mcList.firstOrNull { it.type == MaterialType.PIC.ordinal }?.content
            uneditableHwPath =
                mcList.firstOrNull { it.type == MaterialType.HAND_WRITE.ordinal }?.content ?: ""
            val handWritingViewUneditable: HandWritingView =
                requireView().findViewById(R.id.uneditable_hand_write_view)
            setHandWritingViewScaleByExtend(handWritingViewUneditable,extend)
            val uneditableStrokesView: HandWritingView =
                requireView().findViewById(R.id.uneditable_hand_write_view)
            downloadAndShowHandWrite(uneditableStrokesView, uneditableHwPath)
        } else {
            replyModel.content?.let { c ->
                val mcList: List<MaterialContentModel> =
                    GsonUtil.toObjectList(c, MaterialContentModel::class.java)
                uneditableHwPath =
                    mcList.firstOrNull { it.type == MaterialType.HAND_WRITE_UNEDITABLE.ordinal }?.content
                        ?: ""
                editableHwPath =
                    mcList.firstOrNull { it.type == MaterialType.HAND_WRITE_EDITABLE.ordinal }?.content
                        ?: ""
                if (uneditableHwPath.isNotEmpty()) {
                    extend = replyModel.extend
                    val handWritingViewGoneable: HandWritingView =
                        requireView().findViewById(R.id.uneditable_hand_write_view)
                    setHandWritingViewScaleByExtend(handWritingViewGoneable,extend)
                    val grayStrokesView: HandWritingView =
                        requireView().findViewById(R.id.uneditable_hand_write_view)
                    downloadAndShowHandWrite(grayStrokesView, uneditableHwPath)
                }else if (editableHwPath.isNotEmpty()) {
                    extend = detailViewModel.quizDetailModel?.value?.extend ?: ""
                    val handWritingViewGoneable: HandWritingView =
                        requireView().findViewById(R.id.uneditable_hand_write_view)
                    setHandWritingViewScaleByExtend(handWritingViewGoneable,extend)
                    val grayStrokesView: HandWritingView =
                        requireView().findViewById(R.id.uneditable_hand_write_view)
                    downloadAndShowHandWrite(grayStrokesView, hwPath)
                }
            }
            // The first sub-reply, when present, supplies both the editable stroke path and the
            // extend value used to scale the writable canvas. Otherwise the reply's own extend is
            // used.
            if (replyModel.subList.isNotEmpty()) {
                val mcList: List<MaterialContentModel> =
                    GsonUtil.toObjectList(
                        replyModel.subList[0].content,
                        MaterialContentModel::class.java
                    )
                editableHwPath =
                    mcList.firstOrNull { it.type == MaterialType.HAND_WRITE_EDITABLE.ordinal }?.content
                        ?: ""
                extend = replyModel.subList[0].extend
            } else {
                extend = replyModel.extend
            }
        }
        val handWriteStrokes: IntercepterMakerHandWritingView =
            requireView().findViewById(R.id.hand_write_view)
        // The writable canvas is scaled before any strokes are restored or downloaded into it.
        setHandWritingViewScaleByExtend(handWriteStrokes, extend)

        if (!isQuizDetail) {
            // Reply strokes are cached per replyId the first time they download. Revisiting a
            // reply restores from memory instead of downloading again.
            val replyStrokes = replyStrokesMap[replyModel.replyId]
            if (replyStrokes != null) { // 已缓存
                // The stroke offset is reset to 1.0 before restoring, so cached strokes are drawn
                // at the same scale they had when first shown.
                requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).setStrokesScaleOffset(1.0f)
                val str=requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view)
                restoreToImage(str,replyStrokes.strokes)
            } else {
                // 未缓存
                downloadAndShowHandWrite(
                    requireView().findViewById(R.id.hand_write_view),
                    editableHwPath,
                    object : DataCallback<String> {
                        override fun onSuccess(e: String?) {
                            e?.let {
                                // Only a non-null result is cached. A failed or empty download
                                // leaves no entry, so the next visit downloads again. The entry
                                // starts with hasEditable = false.
                                replyStrokesMap[replyModel.replyId] = StrokesWithStatus(it, false)
                            }
                        }
                    })
            }
        } else {
            downloadAndShowHandWrite(requireView().findViewById(R.id.hand_write_view), editableHwPath)
        }
    }

    private fun restoreToImage(handWritingView: HandWritingView, strokes: String) {
        var width: Int
        var height: Int
        val whPair = initHeight()
        //用户可操作区域
        width = handWritingView.width
        LogUtils.d(TAG, "width $width, height $whPair, scale $scale, object $quizId")
        val scaledWidthHeight = HandWritingViewHelper.getWidthAndHeight(strokes)
        handWritingView.restoreToImage(strokes)
        // When the strokes carry their own size header, their width and height replace the view's
        // measured width. Otherwise the height falls back to initHeight().
        height = if (scaledWidthHeight != null) {
            width = scaledWidthHeight["width"] ?: 0
            scaledWidthHeight["height"] ?: 0
        } else {
            whPair
        }

        if (listOf(width, height).filterNotNull().size == 2) {
            val isAvailable = isAddScreenAvailable(width, height)

            // Once a position is found unable to add a screen, it is marked expanded in
            // positionAddScreenStateMap and stays marked for that adapter position.
            if (!isAvailable) {
                positionAddScreenStateMap[replyAdapter.currentPos] = true
            }
            // An expanded canvas is twice the base height from initHeight(). For example, a base
            // of 800 gives a height of 1600.
            height = whPair * 2
            val isExpand = positionAddScreenStateMap[replyAdapter.currentPos] ?: false
            // 灰色画廊
            var layoutParamsUneditable =
                requireView().findViewById<HandWritingView>(R.id.uneditable_hand_write_view).layoutParams
            var layoutParamsUneditableContainer =
                requireView().findViewById<FrameLayout>(R.id.fl_uneditable_container).layoutParams

            var layoutParamsHandWriteView =
                requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).layoutParams
            var layoutParamsHandWriteContainer =
                requireView().findViewById<FrameLayout>(R.id.fl_container).layoutParams

            if (isExpand) {
                layoutParamsUneditable.height = height
            } else {
                layoutParamsUneditable.height = whPair
            }
            requireView().findViewById<HandWritingView>(R.id.uneditable_hand_write_view).layoutParams = layoutParamsUneditable
            // The grey canvas, both containers and the writable canvas all take the grey canvas
            // height, so the two layers stay the same size and overlap exactly.
            layoutParamsUneditableContainer.height = layoutParamsUneditable.height
            requireView().findViewById<FrameLayout>(R.id.fl_uneditable_container).layoutParams = layoutParamsUneditableContainer

            layoutParamsHandWriteContainer.height = layoutParamsUneditable.height
            requireView().findViewById<FrameLayout>(R.id.fl_container).layoutParams = layoutParamsHandWriteContainer
            layoutParamsHandWriteView.height = layoutParamsUneditable.height
            requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).layoutParams = layoutParamsHandWriteView
        }
        val handWriteViewX=requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view)
        if (!isQuizDetail) {
            // This runs in post() so it reads the width and height after the layout-parameter
            // changes above have been laid out. Before that, the old size would be measured.
            handWriteViewX.post {
                val hwView=requireView().findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view)
                val screenAvailable =
                    isAddScreenAvailable(hwView.width, hwView.height) && !isReplyOriginUnEditable()
                showView(requireView().findViewById<ImageView>(R.id.iv_add_screen), screenAvailable)
            }
        }
    }

    private fun downloadAndShowHandWrite(
        handWritingView: HandWritingView,
        hwPath: String,
        callback: DataCallback<String>? = null
    ) {
        // An empty path still goes through downloadStroke, but without the progress dialog and
        // without the caller's callback. Its result is posted to the UI thread and drawn directly
        // with showStrokeOnUiThread.
        if (TextUtils.isEmpty(hwPath)) {
            MaterialRepository.downloadStroke(hwPath).observe(this, Observer { s ->
                activity?.runOnUiThread(object : Runnable {
                    override fun run() {
                        showStrokeOnUiThread(s, handWritingView, this@QuizDetailFragment)
                    }
                })
            })
            return
        }
        // The dialog is shown only for a non-empty path. Closing it is left to
        // handleDownloadedCallback, which also receives the optional callback.
        showProgressDialog("")
        // The observer is tied to this fragment's lifecycle, so a result that arrives after the
        // fragment is destroyed is not delivered.
        MaterialRepository.downloadStroke(hwPath).observe(this@QuizDetailFragment, Observer {
            handleDownloadedCallback(this@QuizDetailFragment, callback, handWritingView, it)
        })
    }

}
