/*
 * Lists note entries by name. The row whose position equals curSelect gets dark text and a visible
 * left marker, and every other row gets light text and no marker.
 */
package com.xh.arespunc.chat.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xh.arespunc.R
import com.xh.arespunc.bean.NoteBean

class HistoryMemberAdapter : BaseQuickAdapter<NoteBean, BaseViewHolder>(R.layout.adapter_history_member) {

    /**
     * Position of the highlighted row, 0 by default. Rows repaint only after the adapter is
     * notified: setting curSelect = 2 darkens row 2 once it rebinds.
     */
    var curSelect = 0
    override fun convert(holder: BaseViewHolder, bean: NoteBean?) {
        holder.getView<TextView>(R.id.tv_name)?.also {
            it.text = bean?.name
            it.setTextColor(ContextCompat.getColor(it.context, if(holder.adapterPosition == curSelect){R.color.color_333333} else {R.color.color_999999}))
        }
        holder.getView<ImageView>(R.id.iv_left)?.also {
            it.visibility = if(holder.adapterPosition == curSelect) View.VISIBLE else View.GONE
        }
        // only the first entry is editable
        holder.getView<ImageView>(R.id.iv_edit)?.also {
            it.visibility = if(holder.adapterPosition == 0) View.VISIBLE else View.GONE
        }
    }
}
