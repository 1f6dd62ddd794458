/*
 * Holds one operation's label text, icon drawable resource id and click listener for
 * ImgChatOperationView.
 */
package com.xh.common.widget

import android.view.View

class Resource(
    val text: String,
    val operationIcon: Int,
    val listener: View.OnClickListener
)
