/*
 * Provides a shared text view action that does nothing, for callers that need an action but no
 * side effect.
 */
package com.xh.arespunc.quiz.ui.fragment

import com.xh.common.widget.WidthDensityTextView

internal object NoOpTextViewAction: (WidthDensityTextView) -> Unit {

    override fun invoke(view: WidthDensityTextView) {
        //no ops
    }

}
