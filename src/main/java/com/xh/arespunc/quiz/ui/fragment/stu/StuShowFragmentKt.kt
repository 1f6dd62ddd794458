/*
 * Holds small helpers for the question list: one swaps a TextView's end arrow icon, the other
 * reveals an empty view.
 */
@file:JvmName("StuShowFragmentKt")

package com.xh.arespunc.quiz.ui.fragment.stu

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xh.arespunc.R

/**
 * 设置向上,向下Icon
 *
 * @receiver TextView
 */
fun TextView.setArrayIcon(isUP: Boolean) {
    // All other compound drawables are cleared, since 0 means none.
    setCompoundDrawablesWithIntrinsicBounds(0, 0, if (isUP) R.mipmap.tri_fold_icon else R.mipmap.tri_unfold_icon, 0)
}


/**
 * 判断是否显示空
 * @receiver BaseQuickAdapter<T, BaseViewHolder>
 * @param emptyView View
 */
fun <T> BaseQuickAdapter<T, BaseViewHolder>.checkShowEmptyView(emptyView: View) {
    if (data.isEmpty())
        emptyView.visibility = View.VISIBLE
}
