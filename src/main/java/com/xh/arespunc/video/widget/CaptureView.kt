/*
 * A tap flips the selected state first, then calls onStart when the view became selected and
 * onStop when it was cleared. Callbacks that are not set do nothing.
 */
package com.xh.arespunc.video.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * 拍摄界面（fragment_capture）上的拍摄控件：点一下开始录制，再点一下停止；录制中为选中状态
 */
class CaptureView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    var onStart: (() -> Unit)? = null
    var onStop: (() -> Unit)? = null

    init {
        setOnClickListener {
            isSelected = !isSelected
            if (isSelected) onStart?.invoke() else onStop?.invoke()
        }
    }
}
