/*
 * Shows a large image with zoom limits taken from LargeImageUtils and reports the size it first
 * fills on screen once the source has been decoded. setImage or resetScale set initialScale, and
 * that value also becomes minScale. The load callback then fixes initialCenter in source
 * coordinates. calculateHandWritingScaleState compares a later scale and center against those two
 * values to give a relative zoom and offset, so it returns null until an image has loaded.
 */
package com.xh.player.widget

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.util.Log
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.ImageViewState
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.xh.player.util.LargeImageUtils
import kotlin.math.min

class ScaleImageView : SubsamplingScaleImageView {
    companion object {
        private const val TAG = "ScaleImageView"
    }

    /**
     * Receives the displayed width and the height clamped to the view height, and is called only
     * from the load callback.
     */
    var onImageLoaded: ((width: Int, height: Int) -> Unit)? = null

    /**
     * Center in source pixels at the initial scale; it stays null until the first image finishes
     * loading.
     */
    var initialCenter: FloatArray? = null
    var initialScale: Float = 1f
    var imagePath: String = ""

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attr: AttributeSet?) : super(context, attr) {
        setOnImageEventListener(object : OnImageEventListener {
            override fun onTileLoadError(e: Exception?) {}
            override fun onImageLoadError(e: Exception?) {}
            override fun onPreviewLoadError(e: Exception?) {}
            override fun onPreviewReleased() {}
            override fun onReady() {}
            override fun onImageLoaded() {
                //初始中心点
                val centerX = sWidth / 2f //原图宽度的一半
                // When the scaled image is taller than the view, only height / initialScale source
                // pixels fit, so the center sits halfway down that visible part. For example,
                // sHeight 4000, initialScale 0.5 and height 1500 give 2000 > 1500, so centerY =
                // 1500 / 0.5 / 2 = 1500.
                val centerY = if (sHeight * initialScale > height) {
                    height / initialScale
                } else {
                    sHeight.toFloat()
                } / 2f //图片的缩放不会超过host的高度

                initialCenter = floatArrayOf(centerX,centerY)
                Log.d(TAG, "zkm initialScaleData: 初始缩放比（相对于原图的）scale=$initialScale centerX=$centerX centerY=$centerY")
                val initialWidth = (sWidth * initialScale).toInt()
                // Width is not clamped but height is; with the numbers above, initialHeight =
                // min(1500, 2000) = 1500.
                val initialHeight = min(height, (sHeight * initialScale).toInt())
                onImageLoaded?.invoke(initialWidth, initialHeight)
                Log.d(TAG, "zkm onImageLoaded: 图片显示区域的最大宽高 width=$width " +
                        "height=$height 原图宽=$sWidth 原图高=$sHeight 初始显示宽高（手写控件宽高）initialWidth=$initialWidth " +
                        "initialHeight=$initialHeight")
            }
        })
    }

    //计算手写控件缩放
    /**
     * @param scaleSize 最新展示图片移动之后的缩放比
     * @param centerX 展示图片移动之后的中心点X坐标
     * @param centerY 展示图片移动之后的中心点Y坐标
     */
    fun calculateHandWritingScaleState(scaleSize: Float, centerX: Float, centerY: Float): FloatArray? {
        if (initialCenter == null) return null
        //相对于初始缩放比的缩放
        val drawScale = scaleSize / initialScale
        //相对于初始中心点的移动距离，乘以初始缩放比
        val transX = (initialCenter!![0] - centerX) * initialScale
        // Offsets are differences in source pixels multiplied by initialScale, so a center moved
        // right or down gives a negative value. For example, initialScale 0.5, initial centerX
        // 1000 and new centerX 1200 give transX = -100, and scaleSize 1.0 gives drawScale 2.
        val transY = (initialCenter!![1] - centerY) * initialScale
        return floatArrayOf(drawScale,transX,transY)  //返回缩放比、移动后的距离
    }

    public fun setImage(imagePath: String,  parentWidth: Int) {
        //根据图片的path计算出其初始最小缩放比
        val scaleArray = LargeImageUtils.getScaleArray(
            imagePath,
            parentWidth
        )
        // Index 0 serves as both the starting scale and minScale, so the image cannot be zoomed
        // out past its first fit; index 1 is the zoom ceiling.
        initialScale = scaleArray[0]
        minScale = initialScale
        maxScale = scaleArray[1]
        Log.d(TAG, "setScaleImageViewData: minScale=$minScale maxScale=$maxScale " +
                "当前图片容器parentWidth: $parentWidth")
        this.imagePath = imagePath

        setMinimumScaleType(3)
        // Opens the image at initialScale; the listener set in the constructor then records the
        // center and reports the size.
        setImage(
            ImageSource.uri(imagePath),
            ImageViewState(initialScale, PointF(0f, 0f), 0)
        )
    }

    fun resetScale(realHandWidth: Int, sourceImageWidth: Int) {
        //根据宽度计算出初始最小缩放比
        val scaleArray = LargeImageUtils.getScaleArray(
            realHandWidth,
            sourceImageWidth
        )
       Log.e("PlayerPresenter", "重置图片缩放比 minScale:${scaleArray[0]},maxScale:${scaleArray[1]}")

        // initialScale is replaced as well, so later calls to calculateHandWritingScaleState
        // measure against the new scale, while initialCenter keeps the value from the last load.
        initialScale = scaleArray[0]
        minScale = scaleArray[0]
        maxScale = scaleArray[1]

        setScaleAndCenter(minScale, PointF(0f,0f))
    }
}
