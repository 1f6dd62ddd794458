/*
 * Adds the same step-back reporting and paint size cap to RecordPdfHandWritingView: false is
 * posted after restoring or appending an image, and true after a down or up touch. Unlike
 * SmartHandWritingView, it adds no layout listener or strokes threshold, and its restoreToImage
 * takes a non-null string.
 */
package com.xh.handwritingtool.handwritingview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.xh.player.widget.RecordPdfHandWritingView

open class SmartPdfHandWritingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecordPdfHandWritingView(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "SmartHandWritingView"
    }

    /**
     * The callback runs on the view's message queue, after the restore, append or touch dispatch
     * that scheduled it.
     */
    var mCanBackwardStateChange: ((isFirstState: Boolean) -> Unit)? = null

    override fun restoreToImage(str: String) {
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
        // This runs after dispatch and uses the action read before the event is handed on.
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
        // Example: a requested 50 is passed to the parent as 30.
        if (newPaintSizeThreshold > 30F) {
            newPaintSizeThreshold = newPaintSizeThreshold.coerceAtMost(30F)
        }
        super.setPaintSizeThreshold(newPaintSizeThreshold)
    }
}
