/*
 * Wraps MakerHandWritingView with fixed start-up settings, a cap on the stroke scale offset, and
 * touch handling that decides whether the parent may intercept gestures.
 */
package com.xh.handwritingtool.handwritingview

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import com.xh.player.widget.MakerHandWritingView

/**
 * The primary constructor is protected, so code outside subclasses builds this view through the
 * two public constructors, which pass null attrs and style 0.
 */
open class HandWritingViewWithListener protected constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : MakerHandWritingView(context, attrs, defStyleAttr) {

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private val TAG = HandWritingViewWithListener::class.java.simpleName

    init {
        setTouchEnable(true)
        setCanDraw(true)
        setMarkVisible(false)
        setHidePenMark(true)
        setUseOriginRubber(true)
    }

    override fun setStrokesScaleOffset(strokesScaleOffset: Float) {

        var newStrokesScaleOffset = strokesScaleOffset
        // Values above 2 are capped: 3.5 becomes 2, while 1.5 passes through unchanged.
        if (strokesScaleOffset > 2) {
            newStrokesScaleOffset = 2F
        }
        Log.d(TAG, "setStrokesScaleOffset: old=$strokesScaleOffset,new=$newStrokesScaleOffset")

        super.setStrokesScaleOffset(newStrokesScaleOffset)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev?.run {
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    // On a down event, the parent is told not to intercept only while isEditable
                    // is true.
                    parent.requestDisallowInterceptTouchEvent(isEditable)
                }
                // Action code 211 always asks the parent not to intercept.
                211 -> {
                    parent.requestDisallowInterceptTouchEvent(true)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
