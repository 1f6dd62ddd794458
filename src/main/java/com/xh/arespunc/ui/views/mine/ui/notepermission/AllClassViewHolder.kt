/*
 * Binds an all-classes row: the checkbox image follows the bean's shield flag, and a tap
 * broadcasts that flag as an ALL_CLASS_CLICK message.
 */
package com.xh.arespunc.ui.views.mine.ui.notepermission

import android.view.View
import android.widget.ImageView
import com.xh.arespunc.R
import com.xh.common.util.ContextMessage

class AllClassViewHolder(tmpView: View) : NotePermissionViewHolder(tmpView) {

    override fun onBindViewHolder(bean: NotePermissionBean) {
        itemView.findViewById<ImageView>(R.id.checkbox).setTag(R.id.tag_first, bean)
        itemView.findViewById<ImageView>(R.id.checkbox).setBackgroundResource(if (bean.isShield) R.drawable.close_btn else R.drawable.open_btn)
        itemView.findViewById<ImageView>(R.id.checkbox).setOnClickListener {
            // Sends the flag as read when the tap happens, unchanged rather than toggled.
            ContextMessage.sendMsg("ALL_CLASS_CLICK", bean.isShield)
        }
    }
}
