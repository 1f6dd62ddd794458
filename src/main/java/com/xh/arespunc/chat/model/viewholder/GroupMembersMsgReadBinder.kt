/*
 * MultiType item binder that shows one group member per row of a read/unread list.
 * onCreateViewHolder inflates the row and caches its avatar and name views in the ViewHolder.
 * onBindViewHolder fills those views from the contact carried by each session-contact relation.
 */
package com.xh.arespunc.chat.model.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.xh.arespunc.R
import com.xh.arespunc.ui.utils.AvatarUtil
import com.xh.common.db.Contact
import com.xh.common.db.SessionContactRelation
import com.xh.common.widget.WidthDensityImageView
import com.xh.common.widget.WidthDensityTextView

/**
 *  @Description: 群成员已读-未读
 */
class GroupMembersMsgReadBinder : ItemViewBinder<SessionContactRelation,
        GroupMembersMsgReadBinder.ViewHolder>() {

    override fun onBindViewHolder(
        holder: ViewHolder,
        session: SessionContactRelation
    ) {
        // The contact comes from the relation's transient accessor. Its ID and name drive the
        // generated avatar, and the same name is shown as the row text.
        val contact: Contact = session.getContactForTransient()
        AvatarUtil.setAvatarDrawable(
            contact.getId(), contact.getName(), holder.image_head_portrait
        )
        holder.text_node_name.text = contact.getName()
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // attachToRoot is false because the RecyclerView adds the row itself, while passing parent
        // still lets the root's layout params resolve.
        val root = inflater.inflate(
            R.layout.item_group_members_msg_read_status,
            parent, false
        )
        return ViewHolder(root)
    }

    class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * Views are looked up once per holder here, so rebinding a recycled row only updates their
         * contents.
         */
        val image_head_portrait: WidthDensityImageView = itemView.findViewById(R.id.image_head_portrait)
        val text_node_name: WidthDensityTextView = itemView.findViewById(R.id.text_node_name)

    }
}
