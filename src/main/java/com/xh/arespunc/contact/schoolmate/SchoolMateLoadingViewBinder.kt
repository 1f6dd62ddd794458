/*
 * Renders the loading row that sits at the end of the list while more pages remain. It is
 * registered for the Int sentinel that the activity appends.
 */
package com.xh.arespunc.contact.schoolmate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.xh.arespunc.R

class SchoolMateLoadingViewBinder : ItemViewBinder<Int, SchoolMateLoadingViewBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_school_mate_loading, parent, false)
        return ViewHolder(root)
    }

    /**
     * There is nothing to bind: the row is a static layout, and the sentinel's value is ignored.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: Int) {
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
