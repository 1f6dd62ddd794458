package com.xh.arespunc.quiz.ui.fragment

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** Notice shown in place of the reply bar when the user may not reply. */
class UnableReplyView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    /** While shown, replying (and so signing a reply) is off. */
    fun isSignedReplyDisabled(): Boolean = visibility == VISIBLE
}
