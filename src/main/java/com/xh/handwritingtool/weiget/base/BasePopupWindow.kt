/*
 * A PopupWindow subclass whose two constructors only pass the content view and size, or the
 * context, to PopupWindow.
 */
package com.xh.handwritingtool.weiget.base

import android.content.Context
import android.view.View
import android.widget.PopupWindow

/**
 * Popup shown beside the handwriting tool bar.
 */
open class BasePopupWindow : PopupWindow {
    constructor(contentView: View, width: Int, height: Int) : super(contentView, width, height)
    constructor(context: Context) : super(context)
}
