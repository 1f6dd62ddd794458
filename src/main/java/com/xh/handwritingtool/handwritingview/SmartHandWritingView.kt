/*
 * Reports through mCanBackwardStateChange whether there is state to step back from: false after an
 * image is restored or appended, true after a down or up touch. Each report is posted to the
 * view's message queue, so it runs after the current call returns. A layout listener sets the
 * strokes threshold to half the view's area whenever its size changes, and the paint size
 * threshold is capped at 30.
 */
package com.xh.handwritingtool.handwritingview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

open class SmartHandWritingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : HandWritingViewWithListener(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "SmartHandWritingView"
    }

    /**
     * When this is null, restores, appends and touches notify no one.
     */
    var mCanBackwardStateChange: ((isFirstState: Boolean) -> Unit)? = null

    init {
        addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            val handWritingWidth = right - left
            val handWritingHeight = bottom - top
            val oldHandWritingWidth = oldRight - oldLeft
            val oldHandWritingHeight = oldBottom - oldTop

            // Example: a change to 800x600 sets the threshold to 240000; a zero-sized layout gives
            // 0 and is skipped.
            if ((handWritingWidth != oldHandWritingWidth || handWritingHeight != oldHandWritingHeight)) {
                val threshold = (handWritingWidth * handWritingHeight) / 2
                if (threshold > 0) {
                    setStrokesThreshold(threshold)
                }
            }
        }
    }

    @Synchronized
    override fun restoreToImage(str: String?) {
        super.restoreToImage(str)
        post {
            mCanBackwardStateChange?.invoke(false)
        }
    }

    override fun appendToImage(appendStr: String?) {
        super.appendToImage(appendStr)
        post {
            mCanBackwardStateChange?.invoke(false)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // The action is read before posting, so the value checked is the one this event carried
        // when it was dispatched. Down and up report that there is now state to step back
        // from.
        val action = ev?.action
        post {
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
                mCanBackwardStateChange?.invoke(true)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun setPaintSizeThreshold(paintSizeThreshold: Float) {
        var newPaintSizeThreshold = paintSizeThreshold
        // Example: 45 becomes 30, while 20 is passed on unchanged.
        if (newPaintSizeThreshold > 30F) {
            newPaintSizeThreshold = newPaintSizeThreshold.coerceAtMost(30F)
        }
        super.setPaintSizeThreshold(newPaintSizeThreshold)
    }
}
