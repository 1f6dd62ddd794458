/*
 * Extension that inflates a layout resource into a view that takes its layout params from this
 * parent but is not attached to it.
 */
package com.xh.common.adapter.utils

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/**
 * 通过LayoutId生成itemView
 */
fun ViewGroup.getItemView(@LayoutRes layoutResId: Int): View {
    return LayoutInflater.from(context).inflate(layoutResId, this, false)
}
