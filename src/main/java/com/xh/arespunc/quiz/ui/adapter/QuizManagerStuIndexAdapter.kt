/*
 * Binds each index entry into a row whose text color, weight, background and enabled state follow
 * its checked flag. Taps and long presses on the name go to one child-click listener with codes 1
 * and 2.
 */
package com.xh.arespunc.quiz.ui.adapter

import android.graphics.Typeface
import android.view.View
import android.widget.LinearLayout
import com.xh.arespunc.R
import com.xh.arespunc.quiz.data.model.IndexBean
import com.xh.arespunc.quiz.util.onClick
import com.xh.common.adapter.BaseQuickAdapter
import com.xh.common.adapter.viewholder.BaseViewHolder
import com.xh.common.widget.AlphaTextView

class QuizManagerStuIndexAdapter :
    BaseQuickAdapter<IndexBean, BaseViewHolder>(R.layout.quiz_item_manager_stu_index) {
    private var childItemViewClickListener: OnChildItemViewClickListener? = null
    /**
     * When true, only checked names stay enabled; when false, every name is enabled.
     */
    var set = false

    fun setChildItemClickListener(childItemViewClickListener: OnChildItemViewClickListener?) {
        this.childItemViewClickListener = childItemViewClickListener
    }

    override fun convert(holder: BaseViewHolder, item: IndexBean) {
        val nameView = holder.getView<AlphaTextView>(R.id.tvIndexName)
        val mainLayout = holder.getView<LinearLayout>(R.id.ll_main)
        nameView.text = item.name
        nameView.setTextColor(if (item.isChecked) context.resources.getColor(R.color.color_000000_2) else context.resources.getColor(
                R.color.color_99000000_2))
        nameView.setEnabled(!set || item.isChecked)
        nameView.setTypeface(if (item.isChecked) Typeface.defaultFromStyle(Typeface.BOLD) else Typeface.defaultFromStyle(
                Typeface.NORMAL))
        mainLayout.setBackgroundColor(if (item.isChecked) context.resources.getColor(R.color.color_f5f5f5_1) else context.resources.getColor(R.color.white_1))
        nameView.onClick {
            if (childItemViewClickListener != null) {
                // holder.adapterPosition is read when tapped, so it reflects the row's position at
                // that moment rather than at bind time.
                childItemViewClickListener!!.onChildClick(nameView, holder.adapterPosition, 1)
            }
        }
        nameView.setOnLongClickListener { v: View? ->
            if (childItemViewClickListener != null) {
                childItemViewClickListener!!.onChildClick(nameView, holder.adapterPosition, 2)
            }
            // Returning false leaves the long press unconsumed.
            false
        }
    }
}
