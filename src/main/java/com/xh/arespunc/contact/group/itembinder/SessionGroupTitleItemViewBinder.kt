/*
 * Renders a collapsible section header for a SessionGroupTitleBean, with its icon and title taken
 * from item.type. The arrow rotation and divider line reflect isExpand and whether the section's
 * list has items. Clicks pass the position, the view and the bean to ExpandClick. This binder does
 * not change isExpand or the list; the listener must do that and rebind.
 */
package com.xh.arespunc.contact.group.itembinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.xh.arespunc.R
import com.xh.arespunc.contact.group.bean.SessionGroupTitleBean

class SessionGroupTitleItemViewBinder(
    val click: ExpandClick
) :
    ItemViewBinder<SessionGroupTitleBean, SessionGroupTitleItemViewBinder.SessionGroupTitleHolder>() {


    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): SessionGroupTitleHolder {
        return SessionGroupTitleHolder(
            inflater.inflate(
                R.layout.item_session_group_title,
                parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: SessionGroupTitleHolder, item: SessionGroupTitleBean) {
        holder.ivIcon.setImageResource(item.type.icon)
        holder.tvGroupTitle.text = item.type.title
        // The cases are: expanded with items rotates the arrow 90° and shows the line; expanded
        // with a null or empty list rotates it and hides the line; collapsed resets the arrow to
        // 0° and hides the line. Every branch sets both values because recycled holders keep the
        // previous row's state.
        if (item.isExpand) {
            holder.ivExpand.rotation = 90f
            if (item.list.isNullOrEmpty()) {
                holder.viewLine.visibility = View.GONE
            } else {
                holder.viewLine.visibility = View.VISIBLE
            }
        } else {
            holder.ivExpand.rotation = 0f
            holder.viewLine.visibility = View.GONE
        }

        // A new listener is set on each bind, so it always carries the currently bound bean.
        holder.itemView.setOnClickListener {
           click.expandClick(holder.bindingAdapterPosition,it,item)
        }

    }


    interface ExpandClick {
         fun expandClick(position: Int, itemView: View,data: SessionGroupTitleBean)
    }

    class SessionGroupTitleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivIcon = itemView.findViewById<ImageView>(R.id.iv_icon)
        val tvGroupTitle = itemView.findViewById<TextView>(R.id.tv_group_title)
        val ivExpand = itemView.findViewById<ImageView>(R.id.iv_expand)
        val viewLine = itemView.findViewById<View>(R.id.view_line)
    }

}
