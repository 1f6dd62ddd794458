/*
 * A custom ConstraintLayout that holds a question input box with a confirm button, a mode switch,
 * a preview of an attached image and hooks for voice input. The constructor inflates the layout,
 * binds the child views and adds a length guard on the text. One of the three init methods then
 * sets up the confirm button. Each one refuses a send when both the text and the image are empty,
 * and otherwise calls onConfirm with the text and attachmentImageUrl. State shared across methods:
 * currTextString is the last accepted text, attachmentImageUrl is the current image, and triple is
 * a snapshot of the text and selection that handleInput uses to splice in voice results.
 */
package com.xh.arespunc.qadetail.widget

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.xh.arespunc.R
import com.xh.arespunc.qadetail.util.InputFilterHelper
import com.xh.arespunc.quiz.util.onClick
import com.xh.common.util.InputMethodUtils
import com.xh.common.util.ToastUtil
import com.xh.common.widget.ClearEditText
import com.xh.xhcore.common.util.DensityUtil
import com.xh.xhcore.common.util.XHSPUtil

class AiQuestionBoxLayout : ConstraintLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Inflating with this as the root attaches the children to this layout, so this must run
        // before the findViewById lookups below.
        LayoutInflater.from(context).inflate(R.layout.layout_ai_question_box_layout, this)
        mClContentLayout = findViewById(R.id.cl_content_layout)
        mEditText = findViewById(R.id.et_question_box)
        mCursorView = findViewById(R.id.cursor_view)
        mBtnConfirm = findViewById(R.id.btn_confirm)
        mBtnSwitch = findViewById(R.id.btn_switch)
        flImage = findViewById(R.id.flImage)
        ivImage = findViewById(R.id.ivImage)
        ivDeleteImage = findViewById(R.id.ivDeleteImage)
        // InputFilterHelper is given MAX_INPUT_LENGTH + 1 (301), one above the limit that
        // afterTextChanged enforces.
        mEditText?.filters = InputFilterHelper.getInstance().editFilter(MAX_INPUT_LENGTH + 1)
        mEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Example: typing the 301st character shows the toast and puts back currTextString
                // (at most 300 characters) with the cursor at its end. setText fires this watcher
                // again, takes the else branch and stores the same string.
                if (s?.length ?: 0 > MAX_INPUT_LENGTH) {
                    ToastUtil.showToastMessage("提问最多${MAX_INPUT_LENGTH}字符")
                    mEditText?.setText(currTextString)
                    mEditText?.setSelection(currTextString.length)
                } else {
                    currTextString = s?.toString() ?: ""
                }
            }

        })
        mEditText?.setSelection(0)
    }


    /**
     * This is an instance val despite its constant-style name; both the watcher and handleInput
     * check against it.
     */
    val MAX_INPUT_LENGTH = 300         //最大输入字数
    /**
     * Whenever code calls setText outside the watcher, it must also update this value, as
     * clearAskText and restoreAskText do, so a later rejected input does not restore stale text.
     */
    private var currTextString = ""

    private var mClContentLayout: ConstraintLayout? = null
    var mEditText: ClearEditText? = null
    private var mCursorView: View? = null
    private var mBtnConfirm: AppCompatTextView? = null
    private var mBtnSwitch: AppCompatImageView? = null

    /**
     * Null means no image. A non-null value lets a confirm go through even when the text is empty.
     */
    private var attachmentImageUrl: String? = null
    private var flImage: FrameLayout? = null
    private var ivImage: ImageView? = null
    private var ivDeleteImage: ImageView? = null

    fun initTeaLayout(
        taskId: String?,
        onConfirm: (isSend: Boolean, s: String?, imageUrl: String?) -> Unit,
        onTakePhotoCallback: ((postTime: String) -> Unit)?
    ) {
        //按任务保存发送方式
        val keyIsSend = "${taskId}_aiqa_isSend"

        mBtnSwitch?.setVisibility(VISIBLE)
        // A stored true shows "问AI", otherwise "发提问". The label itself is the mode state, read
        // back when confirming.
        mBtnConfirm?.setText(if (XHSPUtil.getBoolean(keyIsSend)) "问AI" else "发提问")
        mBtnConfirm?.onClick {
            val s = mEditText?.text?.toString()
            if (TextUtils.isEmpty(s) && TextUtils.isEmpty(attachmentImageUrl)) {
                ToastUtil.showToastMessage("请输入问题")
                return@onClick
            }
            triple = null
            // isSend is true only while the label equals "问AI".
            onConfirm(mBtnConfirm?.getText() == "问AI", s, attachmentImageUrl)
        }
        mBtnSwitch?.onClick {
            mBtnConfirm?.text = if (mBtnConfirm?.text == "发提问") {
                "问AI"
            } else {
                "发提问"
            }
            // The new mode is saved after the toggle, so the next initTeaLayout call with the same
            // taskId restores it.
            XHSPUtil.put(keyIsSend, (mBtnConfirm?.text == "问AI"))
        }

    }

    fun setAttachmentImage(url: String?) {
        Log.d("AiQuestionBoxLayout", "ai场景返回的图片url: $url")
        // The field is assigned before the null check, so passing null also clears the attachment.
        attachmentImageUrl = url
        url?.let {
            flImage?.setVisibility(VISIBLE)
            Glide.with(ivImage!!.context)
                .load(
                    thumbnail(
                        it,
                        DensityUtil.dp2px(76f),
                        DensityUtil.dp2px(76f)
                    )
                )
                .placeholder(com.xh.arespunc.R.drawable.item_image_loading)
                .into(ivImage!!)


            // The delete icon hides the preview and clears the URL, which stops the image from
            // being sent on the next confirm.
            ivDeleteImage?.setOnClickListener {
                flImage?.setVisibility(GONE)
                attachmentImageUrl = null
            }
            flImage?.setOnClickListener {
            }
        } ?: flImage?.setVisibility(GONE)
    }

    private fun thumbnail(url: String, h: Int = 308, w: Int = 480): String? {
        var url1 = url
        if (!TextUtils.isEmpty(url1)) {
            // A URL that already has this parameter is returned unchanged. Example: "a.jpg"
            // becomes "a.jpg?x-oss-process=image/resize,m_mfit,h_H,w_W", and "a.jpg?v=1" gets "&"
            // instead of "?".
            if (!url1.contains("x-oss-process=")) {
                url1 = if (url1.contains("?")) {
                    "$url1&x-oss-process=image/resize,m_mfit,h_${h},w_${w}"
                } else {
                    "$url1?x-oss-process=image/resize,m_mfit,h_${h},w_${w}"
                }
            }
        }
        return url1
    }

    fun setBtnConfirmText(isSend: Boolean) {
        // "发AI" here must match the literal that initTeaAiDetailLayout compares against when it
        // derives isSend.
        mBtnConfirm?.text = if (isSend) "发AI" else "确定"
    }


    fun initTeaAiDetailLayout(
        onAnsweringIntercept: (((() -> Unit)) -> Unit)? = null,
        onClearListener: ClearEditText.ClearClickListener?,
        onConfirm: (isSend: Boolean, s: String?, imageUrl: String?) -> Unit,
        onTakePhotoCallback: ((postTime: String) -> Unit)?
    ) {
        mBtnSwitch?.setVisibility(GONE)
        mBtnConfirm?.text = "发AI"
        mBtnConfirm?.onClick {
            val s = mEditText?.text?.toString()
            if (TextUtils.isEmpty(s) && TextUtils.isEmpty(attachmentImageUrl)) {
                ToastUtil.showToastMessage("请输入问题")
                return@onClick
            }
            triple = null
            // The label is set to "发AI" above and setBtnConfirmText is the only place that sets
            // "确定", so isSend is true unless that method was called with false.
            onConfirm(mBtnConfirm?.getText() == "发AI", s, attachmentImageUrl)
        }
        // The clear listener is handed to the ClearEditText.
        mEditText?.setClearListener(onClearListener)
    }

    fun initStuLayout(
        onConfirm: (s: String?, imageUrl: String?) -> Unit,
        onTakePhotoCallback: ((postTime: String) -> Unit)?
    ) {

        mBtnSwitch?.setVisibility(GONE)
        mBtnConfirm?.text = "发送"
        mBtnConfirm?.onClick {
            // Only the student variant trims, so whitespace-only text counts as empty here but not
            // in the teacher variants.
            val s = mEditText?.text?.toString()?.trim()
            if (TextUtils.isEmpty(s) && TextUtils.isEmpty(attachmentImageUrl)) {
                ToastUtil.showToastMessage("请输入问题")
                return@onClick
            }
            triple = null
            onConfirm(s, attachmentImageUrl)
        }

    }

    /**
     * Holds the text, selectionStart and selectionEnd captured when voice input starts. Each
     * confirm handler resets it to null.
     */
    private var triple: Triple<String?, Int, Int>? = null

    companion object {
        private val TAG = AiQuestionBoxLayout::class.java.simpleName
    }

    private fun setIsSpeechState(iSpeech: Boolean?) {
        // post queues the visibility change on this view's message queue instead of applying it
        // immediately.
        post {
            mCursorView?.visibility = if (iSpeech == true) View.VISIBLE else View.GONE
        }
    }

    fun clearAskText() {
        mEditText?.setText("")
        currTextString = ""
        InputMethodUtils.hideKeyBoard(mEditText)
        // Passing null clears attachmentImageUrl and hides the preview.
        setAttachmentImage(null)
    }

    fun restoreAskText(title: String) {
        // Removes every occurrence of the literal "[图片]" before the text is restored into the box.
        val text = title.replace("[图片]", "")
        mEditText?.setText(text)
        currTextString = text
        // After 200 ms this focuses the box, moves the cursor to the end of the restored text and
        // shows the keyboard.
        postDelayed({
            mEditText?.setFocusableInTouchMode(true)
            mEditText?.setSelection(text.length)
            mEditText?.requestFocus()
            InputMethodUtils.showKeyBoard(mEditText?.context, mEditText)
        }, 200)
    }

    private fun handleInput(result: String?) {

        // Without a snapshot there is no position to insert at, so the result is dropped.
        val (s, st, end) = triple ?: return
        val text = s ?: ""
        // Example: snapshot "abcdef" with st=2 and end=4 plus result "XY" gives "abXYef", and the
        // cursor is then set to 4.
        val replacementText = text.subSequence(0, st)
            .toString() + result + text.subSequence(end, text.length)

        if (replacementText.length > MAX_INPUT_LENGTH) {
            ToastUtil.showToastMessage("提问最多${MAX_INPUT_LENGTH}字符")
            // Keeps the first 300 characters and places the cursor at the length of
            // currTextString.
            val subSequence = replacementText.subSequence(0, MAX_INPUT_LENGTH)
            mEditText?.setText(subSequence)
            mEditText?.setSelection(currTextString.length)
            Log.d(
                TAG,
                "handleInput: 超了replacementText.length=${replacementText.length} subSequence.length=${subSequence.length}"
            )
            return
        } else {
            mEditText?.setText(replacementText)
            mEditText?.setSelection(st + (result?.length ?: 0))
            return
        }
    }

    /**
     * 语音输入状态切换回调
     */
    private fun onCallbackToggleSpeech(isSpeech: Boolean) {
        Log.d(TAG, "toggleSpeech: isSpeech=$isSpeech")
        if (isSpeech) {
            mEditText?.apply {
                // The selection is captured before requestFocus and hiding the keyboard, so
                // handleInput later replaces exactly this range.
                triple = Triple(text?.toString(), selectionStart, selectionEnd)
                requestFocus()
            }
            InputMethodUtils.hideKeyBoard(mEditText)
        } else {
            triple = null
        }
        setIsSpeechState(isSpeech)
        // The background is reset in both branches.
        mClContentLayout?.setBackgroundResource(R.drawable.bg_8_radius_white)
    }

}
