package com.xh.arespunc.video.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * 拍摄界面（fragment_capture）上的拍摄控件
 */
class CaptureView(context: Context, attrs: AttributeSet?) : View(context, attrs)
