/*
 * Caps the view's width at a dp limit, sizes its height from the drawable's aspect ratio, and
 * draws the drawable clipped to a rounded rectangle. onMeasure lets the superclass measure first
 * and then overrides the result. onDraw rebuilds a single reused Path on each pass through
 * getRoundedRectPath.
 */
package com.xh.arespunc.qadetail.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.xh.arespunc.R
import com.xh.xhcore.common.util.DensityUtil

// 圆角 最大宽度ImageView，
class RoundedCornerImageView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet,
) : AppCompatImageView(context, attrs) {

    /**
     * Corner radius is fixed at 8dp in pixels and cannot be set from XML.
     */
    private val cornerRadius: Int = DensityUtil.dp2px(8f)
    private val path = Path()
    var maxWidth = 320f

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundedCornerImageView)
        // The limit is read as a float in dp with a default of 320, and is converted to pixels
        // only in onMeasure.
        maxWidth = typedArray.getFloat(R.styleable.RoundedCornerImageView_maxWidth, 320f)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // 限制ImageView的最大宽度，高度按图片比例计算
        val max = DensityUtil.dp2px(maxWidth);
        // Takes the smaller of the pixel cap and the superclass width. For example, 320dp at
        // density 2 is 640px, so a measured 800 becomes 640.
        val width = max.coerceAtMost(measuredWidth)
        // The height ignores heightMeasureSpec entirely.
        val height = calculateHeight(width)
        setMeasuredDimension(width, height)
    }

    private fun calculateHeight(width: Int): Int {
        val drawable = drawable ?: return 0

        val intrinsicWidth = drawable.intrinsicWidth
        val intrinsicHeight = drawable.intrinsicHeight

        // For example, width 640 with a 400x300 image gives 640*300/400 = 480, and integer
        // division truncates. A missing drawable or an unknown intrinsic size gives height 0.
        return if (intrinsicWidth > 0 && intrinsicHeight > 0) {
            (width * intrinsicHeight) / intrinsicWidth
        } else {
            0
        }
    }

    override fun onDraw(canvas: Canvas) {
        // With no drawable, nothing is drawn, and the superclass onDraw is never called.
        val drawable = drawable ?: return

        // 创建圆角矩形路径
        val path = getRoundedRectPath(width.toFloat(), height.toFloat())

        // 设置裁剪区域
        canvas.clipPath(path)

        // 绘制图片
        drawable.setBounds(0, 0, width, height)
        // The drawable is stretched to the full view bounds, so scaleType has no effect.
        drawable.draw(canvas)
    }

    private fun getRoundedRectPath(width: Float, height: Float): Path {
        // Reset is needed because the path field is reused. Without it, every draw would append
        // another rounded rectangle.
        path.reset()

        path.addRoundRect(0f, 0f, width, height, cornerRadius.toFloat(), cornerRadius.toFloat(), Path.Direction.CW)
        return path
    }
}
