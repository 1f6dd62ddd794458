/*
 * Renders one SessionGroup row showing its name, a member count from localContacts, and a group
 * avatar built from constantMap by AvatarUtil. The spacer and divider are shown or hidden by
 * constructor flags that are the same for every row. These fields are filled only when the list
 * came through SessionGroupHelper's handleSessionGroupData. Row clicks go to the supplied
 * OnItemClickListener.
 */
package com.xh.arespunc.contact.group.itembinder

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.xh.arespunc.R
import com.xh.arespunc.contact.group.db.SessionGroup
import com.xh.arespunc.quiz.util.showView
import com.xh.arespunc.ui.utils.AvatarUtil

class SessionGroupItemViewBinder(
    val click: OnItemClickListener,
    val isShowSpaceView: Boolean,
    val isShowLine: Boolean = true
) :
    ItemViewBinder<SessionGroup, SessionGroupItemViewBinder.SessionGroupHolder>() {


    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): SessionGroupHolder {
        return SessionGroupHolder(
            inflater.inflate(
                R.layout.item_session_group,
                parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: SessionGroupHolder, item: SessionGroup) {
        holder.tvGroupName.text = item.name
        // Null localContacts, for example from loadLocalSessionGroup, shows "0人".
        holder.tvGroupNum.text = "${item.localContacts?.size ?: 0}人"
        holder.spaceView.showView(isShowSpaceView)
        holder.line1.showView(isShowLine)

        val constantMap = SparseArray<String>()
        AvatarUtil.setGroupAvatar(holder.headGroupView,item.constantMap)

        // The position is read when the click happens, not when the row is bound, so it follows
        // later moves. It is RecyclerView.NO_POSITION (-1) if the item has been removed.
        holder.itemView.setOnClickListener {
            click.onItemClick(holder.bindingAdapterPosition, item, it)
        }
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, data: SessionGroup, itemView: View)
    }

    /**
     * Views are looked up once per holder and reused across binds.
     */
    class SessionGroupHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val headGroupView : LinearLayout =itemView.findViewById(R.id.group_head_portrait_layout)
        val tvGroupName = itemView.findViewById<TextView>(R.id.tv_group_name)
        val tvGroupNum = itemView.findViewById<TextView>(R.id.tv_group_num)
        val spaceView = itemView.findViewById<FrameLayout>(R.id.space_view)
        val line1 = itemView.findViewById<View>(R.id.line1)
    }

}
