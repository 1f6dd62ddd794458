/*
 * Wraps one call to HandWritingToolViewClean.runClean as a Runnable, so it can be posted to
 * mHandler, passing its fields on unchanged; sp and dsp are mutable Ref boxes, so changes made to
 * them are shared with the caller.
 */
package com.xh.handwritingtool.weiget

import android.os.Handler

import com.pelnotor.xh_handwriting.HandWritingView

import kotlin.jvm.internal.Ref
import kotlin.ranges.IntRange

class HandWritingToolViewCleanRunnable(
    val view: HandWritingView, val clean: HandWritingToolViewClean,
    val sp: Ref.BooleanRef, val dsp: Ref.IntRef, val input: IntRange?,
    val mHandler: Handler, val callback: (flag: Boolean) -> Unit
) :
    Runnable {
    override fun run() {
        HandWritingToolViewClean.runClean(
            view,
            clean,
            sp,
            dsp,
            input,
            mHandler,
            callback
        )
    }
}
