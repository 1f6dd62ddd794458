/*
 * Inflates item_session_group_empty for a String item as a static placeholder row.
 * onBindViewHolder does nothing, so the string's value never reaches the view.
 */
package com.xh.arespunc.contact.group.itembinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.xh.arespunc.R

class SessionGroupEmptyItemViewBinder :
    ItemViewBinder<String, SessionGroupEmptyItemViewBinder.SessionGroupEmptyHolder>() {


    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): SessionGroupEmptyHolder {
        return SessionGroupEmptyHolder(
            inflater.inflate(
                R.layout.item_session_group_empty,
                parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: SessionGroupEmptyHolder, item: String) {

    }


    /**
     * Keeps no view references, since nothing is bound.
     */
    class SessionGroupEmptyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }

}
