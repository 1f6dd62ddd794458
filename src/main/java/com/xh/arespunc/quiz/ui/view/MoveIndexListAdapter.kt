/*
 * Binds each IndexBean to a radio button, setting its checked state and name, and reports taps to
 * the child listener with the holder's position.
 */
package com.xh.arespunc.quiz.ui.view

import android.widget.RadioButton

import com.xh.arespunc.R
import com.xh.arespunc.quiz.data.model.IndexBean
import com.xh.arespunc.quiz.ui.adapter.OnChildItemViewClickListener
import com.xh.arespunc.quiz.util.onClick
import com.xh.common.adapter.BaseQuickAdapter
import com.xh.common.adapter.viewholder.BaseViewHolder

class MoveIndexListAdapter : BaseQuickAdapter<IndexBean, BaseViewHolder>(R.layout.item_move_index) {
    private var childItemViewClickListener: OnChildItemViewClickListener? = null
    fun setChildItemClickListener(childItemViewClickListener: OnChildItemViewClickListener) {
        this.childItemViewClickListener = childItemViewClickListener
    }

    override fun convert(holder: BaseViewHolder, item: IndexBean) {
        val view = holder.getView<RadioButton>(R.id.rbIndex)
        // The checked state is reapplied on every bind because rows are recycled.
        view.isChecked = item.isChecked
        view.text = item.name
        view.onClick {
            // adapterPosition is read at tap time, so it reflects moves made since the row was
            // bound.
            childItemViewClickListener?.onChildClick(it, holder.adapterPosition, 666)
        }
    }


}
