/*
 * A title bar with left, center and right slots, each a text view or an image view from
 * layout_regular_title_bar. When the bar is built from XML, initAttrs reads texts, colors and
 * images into the private fields, and then init inflates the layout and applies them, giving back
 * navigation to the left views and the right image. After that, the chainable setters change
 * content or click handling, the hide methods and setCenterCustomView change what is shown, and
 * the getters hand out child views for direct edits. Every member looks up its views with
 * findViewById on each call, so the layout must be inflated before any of them runs.
 */
package com.xh.common.widget

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.arespunc.R
import com.xh.arespunc.quiz.util.showView
import com.zalnerex.launcher.common.util.RippleUtil

/**
 * 常规TitleBar
 */
class RegularTitleBar : FrameLayout {

    /**
     * These values are read from XML attributes by initAttrs and used once by init; later changes
     * to the views do not update them.
     */
    private var leftText: String? = null
    private var rightText: String? = null
    private var titleText: String? = null
    private var leftImageSrc: Drawable? = null
    private var rightImageSrc: Drawable? = null
    private var leftTextColor: ColorStateList? = null
    private var titleTextColor: ColorStateList? = null
    private var rightTextColor: ColorStateList? = null

    /**
     * This constructor reads no attributes and inflates nothing, so the public init must be called
     * before any method here that looks up a child view.
     */
    constructor(context: Context) : super(context)

    /**
     * initAttrs must run before init, because init decides visibility and colors from the fields
     * that initAttrs fills.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initAttrs(context, attrs)
        init(context)
    }

    private fun initAttrs(context: Context, attrs: AttributeSet) {
        val tp = context.obtainStyledAttributes(attrs, R.styleable.RegularTitleBar)
        // Missing color attributes fall back to black. Missing texts and drawables stay null, and
        // init treats them as not set.
        val black = ColorStateList.valueOf(Color.BLACK)
        leftText = tp.getString(R.styleable.RegularTitleBar_leftText)
        leftTextColor = tp.getColorStateList(R.styleable.RegularTitleBar_leftTextColor)
            ?: black

        titleText = tp.getString(R.styleable.RegularTitleBar_titleText)
        titleTextColor = tp.getColorStateList(R.styleable.RegularTitleBar_titleTextColor)
            ?: black

        rightText = tp.getString(R.styleable.RegularTitleBar_rightText)
        rightTextColor = tp.getColorStateList(R.styleable.RegularTitleBar_rightTextColor)
            ?: black

        leftImageSrc = tp.getDrawable(R.styleable.RegularTitleBar_leftImageSrc)
        rightImageSrc = tp.getDrawable(R.styleable.RegularTitleBar_rightImageSrc)
        // The TypedArray is recycled only after all reads, since it must not be used once
        // recycled.
        tp.recycle()
    }

    fun init(context: Context) {
        // Inflating with attachToRoot false and then calling addView puts the whole inflated
        // layout in as a single child of this frame.
        addView(LayoutInflater.from(context).inflate(R.layout.layout_regular_title_bar, this, false))

        // One shared back listener calls onBackPressed when the context is an Activity and then
        // reports the click to SensorsDataAutoTrackHelper.
        val goBack = OnClickListener { v ->
            if (context is Activity) {
                context.onBackPressed()
            } else if (context is Fragment) {
                context.activity?.onBackPressed()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        // The left text is made visible and given the back action only when leftText is non-empty;
        // its color is applied in both branches.
        if (!TextUtils.isEmpty(leftText)) {
            findViewById<WidthDensityTextView>(R.id.tb_tv_left).apply {
                showView(this, true)
                text = leftText
                setTextColor(leftTextColor)
                setOnClickListener(goBack)
            }
        } else {
            findViewById<WidthDensityTextView>(R.id.tb_tv_left).apply {
                setTextColor(leftTextColor)
            }
        }

        // A left image takes priority over the left text: the text is hidden even when leftText is
        // set, and the image takes the back action.
        if (leftImageSrc != null) {
            findViewById<WidthDensityTextView>(R.id.tb_tv_left).apply {
                showView(this, false)
            }
            findViewById<ImageView>(R.id.tb_iv_left).apply {
                showView(this, true)
                setImageDrawable(leftImageSrc)
                setOnClickListener(goBack)
            }
        }

        // Unlike the left side, a visible right text gets no click listener here; only
        // setRightClickListener gives it one.
        if (!TextUtils.isEmpty(rightText)) {
            findViewById<WidthDensityTextView>(R.id.tb_tv_right).apply {
                showView(this, true)
                text = rightText
                setTextColor(rightTextColor)
            }
        } else {
            findViewById<WidthDensityTextView>(R.id.tb_tv_right).apply {
                setTextColor(rightTextColor)
            }
        }

        // The right image also gets the back action, so it navigates back until
        // setRightClickListener replaces that listener.
        if (rightImageSrc != null) {
            findViewById<WidthDensityTextView>(R.id.tb_tv_right).apply {
                showView(this, false)
            }
            findViewById<ImageView>(R.id.tb_iv_right).apply {
                showView(this, true)
                setImageDrawable(rightImageSrc)
                setOnClickListener(goBack)
            }
        }

        // The title's visibility is left as the layout defines it; only its text and color are
        // set.
        if (!TextUtils.isEmpty(titleText)) {
            findViewById<WidthDensityTextView>(R.id.tb_tv_title).apply {
                text = titleText
                setTextColor(titleTextColor)
            }
        } else {
            findViewById<WidthDensityTextView>(R.id.tb_tv_title).apply {
                setTextColor(titleTextColor)
            }
        }
        // Every clickable child is passed to RippleUtil.convertToRippleDrawable whether it is
        // visible or not. This includes the two right sub images, which init otherwise never
        // touches.
        findViewById<WidthDensityTextView>(R.id.tb_tv_left).apply {
            RippleUtil.convertToRippleDrawable(
                this
            )
        }
        findViewById<ImageView>(R.id.tb_iv_left).apply {
            RippleUtil.convertToRippleDrawable(
                this
            )
        }
        findViewById<WidthDensityTextView>(R.id.tb_tv_right).apply {
            RippleUtil.convertToRippleDrawable(
                this
            )
        }
        findViewById<ImageView>(R.id.tb_iv_right).apply {
            RippleUtil.convertToRippleDrawable(
                this
            )
        }
        findViewById<ImageView>(R.id.tb_iv_right_sub).apply {
            RippleUtil.convertToRippleDrawable(
                this
            )
        }
        findViewById<ImageView>(R.id.iv_right_sub2).apply {
            RippleUtil.convertToRippleDrawable(
                this
            )
        }
    }

    /**
     * The text and image setters change only content and return this for chaining. They do not
     * change visibility, so a slot that init left hidden stays hidden.
     */
    fun setLeftText(@StringRes resId: Int): RegularTitleBar {
        findViewById<WidthDensityTextView>(R.id.tb_tv_left).apply {
            setText(resId)
        }
        return this
    }

    fun setLeftText(sequence: CharSequence): RegularTitleBar {
        findViewById<WidthDensityTextView>(R.id.tb_tv_left).apply {
            setText(sequence)
        }
        return this
    }


    fun setRightText(@StringRes resId: Int): RegularTitleBar {
        findViewById<WidthDensityTextView>(R.id.tb_tv_right).apply {
            setText(resId)
        }
        return this
    }

    fun setRightText(sequence: CharSequence): RegularTitleBar {
        findViewById<WidthDensityTextView>(R.id.tb_tv_right).apply {
            setText(sequence)
        }
        return this
    }

    fun setTitleText(@StringRes resId: Int): RegularTitleBar {
        findViewById<WidthDensityTextView>(R.id.tb_tv_title).apply {
            setText(resId)
        }
        return this
    }

    fun setTitleText(sequence: CharSequence): RegularTitleBar {
        findViewById<WidthDensityTextView>(R.id.tb_tv_title).apply {
            setText(sequence)
        }
        return this
    }

    fun setLeftImageResource(@DrawableRes resId: Int): RegularTitleBar {
        findViewById<ImageView>(R.id.tb_iv_left).apply {
            setImageResource(resId)
        }
        return this
    }

    fun setLeftImageDrawable(drawable: Drawable): RegularTitleBar {
        findViewById<ImageView>(R.id.tb_iv_left).apply {
            setImageDrawable(drawable)
        }
        return this
    }

    fun setRightImageResource(@DrawableRes resId: Int): RegularTitleBar {
        findViewById<ImageView>(R.id.tb_iv_right).apply {
            setImageResource(resId)
        }
        return this
    }

    fun setRightImageDrawable(drawable: Drawable): RegularTitleBar {
        findViewById<ImageView>(R.id.tb_iv_right).apply {
            setImageDrawable(drawable)
        }
        return this
    }

    /**
     * Replaces the listener on both left views, including the back action set by init, so a caller
     * that still wants back navigation must perform it in this listener.
     */
    fun setLeftClickListener(listener: OnClickListener): RegularTitleBar {
        findViewById<WidthDensityTextView>(R.id.tb_tv_left).apply {
            setOnClickListener(listener)
        }
        findViewById<ImageView>(R.id.tb_iv_left).apply {
            setOnClickListener(listener)
        }
        return this
    }

    fun setRightClickListener(listener: OnClickListener): RegularTitleBar {
        findViewById<WidthDensityTextView>(R.id.tb_tv_right).apply {
            setOnClickListener(listener)
        }
        findViewById<ImageView>(R.id.tb_iv_right).apply {
            setOnClickListener(listener)
        }
        return this
    }

    /**
     * Hides both views of this side. No method in this class shows them again, so showing them
     * later goes through the getters.
     */
    fun hideLeft() {
        findViewById<WidthDensityTextView>(R.id.tb_tv_left).apply { showView(this, false) }
        findViewById<ImageView>(R.id.tb_iv_left).apply { showView(this, false) }
    }

    fun hideRight() {
        findViewById<WidthDensityTextView>(R.id.tb_tv_right).apply { showView(this, false) }
        findViewById<ImageView>(R.id.tb_iv_right).apply { showView(this, false) }
    }

    /**
     * Adds the view to the title container and hides the title text; each call adds another view
     * without removing earlier ones.
     */
    fun setCenterCustomView(view: View) {
        findViewById<FrameLayout>(R.id.fl_title_container).addView(view)
        findViewById<WidthDensityTextView>(R.id.tb_tv_title).apply { showView(this, false) }
    }

    /**
     * These getters return the child views directly, so callers can change visibility and other
     * properties that the setters do not cover.
     */
    fun getRightText(): WidthDensityTextView {
        return findViewById(R.id.tb_tv_right)
    }

    fun getRightImage(): ImageView {
        return findViewById(R.id.tb_iv_right)
    }

    fun getLeftText(): WidthDensityTextView {
        return findViewById(R.id.tb_tv_left)
    }

    fun getLeftImage(): ImageView {
        return findViewById(R.id.tb_iv_left)
    }

    fun getTitleText(): WidthDensityTextView {
        return findViewById(R.id.tb_tv_title)
    }

    fun getRightSubImage(): ImageView {
        return findViewById(R.id.tb_iv_right_sub)
    }
    fun getRightSub2Image(): ImageView {
        return findViewById(R.id.iv_right_sub2)
    }

    enum class ElementType {
        TEXT, IMAGE
    }

    companion object

}
