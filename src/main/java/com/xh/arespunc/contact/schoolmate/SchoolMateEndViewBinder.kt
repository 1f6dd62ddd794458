/*
 * Renders the final row of the schoolmate list, shown once the last page has loaded, with the
 * total count carried by its EndItem.
 */
package com.xh.arespunc.contact.schoolmate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.xh.arespunc.R
import com.xh.arespunc.contact.schoolmate.bean.EndItem

class SchoolMateEndViewBinder : ItemViewBinder<EndItem, SchoolMateEndViewBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_school_mate_end, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: EndItem) {
        // totalNumber comes from the page's totalElements and is placed inside a fixed completion
        // message.
        holder.tv_total_number.text = "共${item.totalNumber}人，已加载完毕"
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The view is looked up once per holder and reused on every rebind.
         */
        val tv_total_number: TextView = itemView.findViewById(R.id.tv_total_number)
    }
}
