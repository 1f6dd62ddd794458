/*
 * Builds a title bar by inflating common_title into this FrameLayout and offers setters for its
 * center title, right-hand text and left close icon. The XML constructor must run initAttrs before
 * init, because init copies commonTitleText into the center view only once. The one-argument
 * constructor skips attributes, so the center text stays as the layout sets it until setTitle is
 * called. Every accessor looks its child up by id on each call instead of caching it.
 */
package com.xh.arespunc.quiz.ui.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.xh.arespunc.R
import com.xh.common.widget.WidthDensityTextView
import com.zalnerex.launcher.common.util.RippleUtil

/**
 * 标题栏
 *
 */
class CommonTitleBar : FrameLayout {
    /**
     * Null when the attribute is absent or the one-argument constructor ran, in which case init
     * leaves the center text unchanged.
     */
    private var commonTitleText: String? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initAttrs(context, attrs)
        init(context)
    }

    private fun initAttrs(context: Context, attrs: AttributeSet) {
        context.obtainStyledAttributes(attrs, R.styleable.CommonTitleBar).apply {
            // first attribute of the CommonTitleBar styleable: the title text
            commonTitleText = getString(0)
            // getString has already copied the value, so commonTitleText stays valid after the
            // TypedArray is recycled.
            recycle()
        }
    }

    fun init(context: Context) {
        // With attachToRoot false, addView then nests the inflated root as a child of this
        // FrameLayout, and the findViewById calls below search that tree.
        val view = LayoutInflater.from(context).inflate(R.layout.common_title, this, false)
        addView(view)
        val ivClose = findViewById<ImageView>(R.id.iv_title_close)
        // Default left action finishes the host only when this view's context is an Activity, and
        // setLeftClickListener replaces it.
        ivClose.setOnClickListener {
            if (context is Activity) {
                context.finish()
            }
        }
        val tvRightTitle = findViewById<TextView>(R.id.tv_right_title)
        RippleUtil.convertToRippleDrawableWithoutBackground(tvRightTitle)
        if (commonTitleText != null) {
            val tvCenterTitle = findViewById<WidthDensityTextView>(R.id.tv_center_title)
            tvCenterTitle.text = commonTitleText
        }
    }

    fun setTitle(title: String) {
        val tvCenterTitle = findViewById<WidthDensityTextView>(R.id.tv_center_title)
        tvCenterTitle.text = title
    }

    fun setTitle(titleRes: Int) {
        val tvCenterTitle = findViewById<WidthDensityTextView>(R.id.tv_center_title)
        tvCenterTitle.setText(titleRes)
    }

    fun setRightText(title: String, onClickListener: OnClickListener? = null) {
        val tvRightTitle = findViewById<TextView>(R.id.tv_right_title)
        tvRightTitle.text = title
        // A null listener keeps any click listener set earlier instead of clearing it.
        if (onClickListener != null) {
            tvRightTitle.setOnClickListener(onClickListener)
        }
    }

    fun setRightText(titleRes: Int, onClickListener: OnClickListener? = null) {
        val tvRightTitle = findViewById<TextView>(R.id.tv_right_title)
        tvRightTitle.setText(titleRes)

        if (onClickListener != null) {
            tvRightTitle.setOnClickListener(onClickListener)
        }
    }

    /**
     * Unlike setRightText, null is passed straight through, so a call with no argument removes the
     * default finish-on-click action.
     */
    fun setLeftClickListener(onClickListener: OnClickListener? = null) {
        val ivTitleClose = findViewById<ImageView>(R.id.iv_title_close)
        ivTitleClose.setOnClickListener(onClickListener)
    }

    /**
     * Looks up cl_common_title as a ConstraintLayout but returns it as a plain ViewGroup.
     */
    fun getCommonTitleBg(): ViewGroup {
        return findViewById<ConstraintLayout>(R.id.cl_common_title)
    }

    fun setLeftIcon(drawableRes: Int) {
        findViewById<ImageView>(R.id.iv_title_close).setImageResource(drawableRes)
    }

    fun hideLeftView() {
        val ivTitleClose = findViewById<ImageView>(R.id.iv_title_close)
        ivTitleClose.visibility = View.GONE;
    }

    fun getRightTextView(): TextView {
        return findViewById(R.id.tv_right_title)
    }

    /**
     * Returns the same tv_right_title view as getRightTextView.
     */
    fun getRightText(): TextView {
        return findViewById(R.id.tv_right_title)
    }

    /**
     * Defaults to true, so a bare call re-enables the right text after setRightTextEnable(false).
     */
    fun setRightTextEnable(enable: Boolean = true) {
        val tvRightTitle = findViewById<TextView>(R.id.tv_right_title)
        tvRightTitle.isEnabled = enable
    }

}
