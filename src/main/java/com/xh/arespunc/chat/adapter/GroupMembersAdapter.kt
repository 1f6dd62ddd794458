/*
 * Shows one group member per row with an avatar, a name and an optional remark. A tap can open the
 * single-chat settings screen for that member, passing intentType "restore" and the member's
 * userId as sessionId.
 */
package com.xh.arespunc.chat.adapter

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.arespunc.R
import com.xh.arespunc.bean.ChatGroupMemberBean
import com.xh.arespunc.chat.view.ChatEditSingleActivity
import com.xh.arespunc.ui.utils.AvatarUtil
import com.xh.common.constants.UserInfo

class GroupMembersAdapter : BaseQuickAdapter<ChatGroupMemberBean, BaseViewHolder>(R.layout.adapter_group_member) {
    override fun convert(holder: BaseViewHolder, bean: ChatGroupMemberBean?) {
            bean?.let {
                    AvatarUtil.setAvatarDrawable(it.userId.toString(), it.name, holder.getView(R.id.member_head_portrait))
                    holder.getView<TextView>(R.id.tv_name).text = it.name

                    // only teachers can open the member's chat settings
                    holder.itemView.setOnClickListener { view ->
                        if(UserInfo.isTeacher()) {
                            // The teacher check runs on each tap rather than at bind time, so the
                            // UserInfo state at that moment decides.
                            val intent = Intent(holder.itemView.context, ChatEditSingleActivity::class.java).apply {
                                putExtra("intentType", "restore")
                                // sessionId carries the userId as a string, the same text that
                                // keys the avatar.
                                putExtra("sessionId", it.userId.toString())
                            }
                            holder.itemView.context.startActivity(intent)
                        }
                        // Tracking runs on every tap, including taps by non-teachers that open
                        // nothing.
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    }

                    // Both branches set visibility because rows are recycled. Without the GONE
                    // branch, a member with no remark could still show the remark of the member
                    // bound to that row before.
                    if (!TextUtils.isEmpty(bean.remarkName)) {
                        holder.getView<TextView>(R.id.tv_remark)?.also {
                            it.text = bean.remarkName
                            it.visibility = View.VISIBLE
                        }
                    } else {
                        holder.getView<TextView>(R.id.tv_remark)?.also {
                            it.visibility = View.GONE
                        }
                    }
            }
    }
}
