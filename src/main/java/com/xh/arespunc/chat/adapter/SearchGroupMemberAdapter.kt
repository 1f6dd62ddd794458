/*
 * Shows group member search hits, each as an avatar and a name. A null relation binds nothing; a
 * missing contact id or name becomes an empty string.
 */
package com.xh.arespunc.chat.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xh.arespunc.R
import com.xh.arespunc.ui.utils.AvatarUtil
import com.xh.common.db.SessionContactRelation

class SearchGroupMemberAdapter :
    BaseQuickAdapter<SessionContactRelation, BaseViewHolder>(R.layout.adapter_search_group_member) {

    override fun convert(holder: BaseViewHolder, bean: SessionContactRelation?) {
        bean?.let {
            val id = bean.contactId ?: ""
            val content = bean.contact?.name ?: ""
            // Both the avatar and the label use the same fallback name.
            AvatarUtil.setAvatarDrawable(id, content, holder.getView(R.id.member_head_portrait))
            holder.getView<TextView?>(R.id.tv_name)?.let {
                it.text = bean.contact?.name ?: ""
            }
        }
    }
}
