/*
 * Holds the delay between undo steps and runs one step per call. Each step posts a
 * HandWritingToolViewCleanRunnable with the same flag, counter, range and callback after that
 * delay, and the view is emptied when the steps end.
 */
package com.xh.handwritingtool.weiget

import android.os.Handler
import com.pelnotor.xh_handwriting.HandWritingView
import kotlin.jvm.internal.Ref

/**
 * Clears a handwriting view step by step, undoing one change every stepDelay ms so the strokes
 * disappear in reverse order, then empties it.
 */
class HandWritingToolViewClean(private val stepDelay: Long) {
    companion object {
        /**
         * One step. sp set to true stops the run (callback false); dsp counts the steps; input,
         * when given, is the range of steps that may undo before the view is emptied at once.
         */
        fun runClean(
            view: HandWritingView, clean: HandWritingToolViewClean,
            sp: Ref.BooleanRef, dsp: Ref.IntRef, input: IntRange?,
            mHandler: Handler, callback: (flag: Boolean) -> Unit
        ) {
            // This check comes first, so a stop set between steps ends the run before any further
            // undo and without clearing.
            if (sp.element) {
                callback(false)
                return
            }
            // With input 1..3 the counter reaches 4 on the fourth step, backward is not called and
            // the view is cleared at once; a false from backward also ends the run this way.
            dsp.element++
            if ((input == null || dsp.element in input) && view.backward()) {
                mHandler.postDelayed(
                    HandWritingToolViewCleanRunnable(view, clean, sp, dsp, input, mHandler, callback),
                    clean.stepDelay
                )
            } else {
                view.clear()
                callback(true)
            }
        }
    }
}
