/*
 * Binds each group member row to an avatar, a name and an action label, and passes a tap on that
 * label to a callback the host registers. The label text comes from the adapter-wide shieldStr.
 * The callback is kept in callBack as an OnActionCallBack wrapped around a Kotlin lambda.
 */
package com.xh.arespunc.chat.adapter

import android.text.TextUtils

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.arespunc.R
import com.xh.arespunc.bean.ChatGroupMemberBean
import com.xh.arespunc.ui.utils.AvatarUtil
import com.xh.common.adapter.BaseQuickAdapter
import com.xh.common.adapter.viewholder.BaseViewHolder
import com.xh.common.widget.WidthDensityImageView
import com.xh.common.widget.WidthDensityTextView

class GroupMemberUnShieldAdapter :
    BaseQuickAdapter<ChatGroupMemberBean, BaseViewHolder>(R.layout.item_edit_group_un_shield) {
    private var callBack: OnActionCallBack? = null
    /**
     * Shared by all rows; while it is empty the label keeps the text from the item layout.
     */
    var shieldStr = ""

    interface OnActionCallBack {
        fun onCallBack(item: ChatGroupMemberBean)
    }

    /**
     * Replaces any earlier callback; taps before this is called do nothing, because convert
     * invokes callBack with a safe call.
     */
    fun setActionCallBack(callBack: (ChatGroupMemberBean) -> Unit) {
        this.callBack = object : OnActionCallBack {
            override fun onCallBack(item: ChatGroupMemberBean) {
                callBack(item)
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: ChatGroupMemberBean) {
        AvatarUtil.setAvatarDrawable(
            item.userId.toString(),
            item.name,
            holder.itemView.findViewById<WidthDensityImageView>(R.id.image_head_portrait)
        )
        holder.itemView.findViewById<WidthDensityTextView>(R.id.text_node_name).text = item.name
        holder.itemView.findViewById<WidthDensityTextView>(R.id.text_un_shield)?.apply {
            if (!TextUtils.isEmpty(shieldStr)) {
                text = shieldStr
            }
            // The listener is set again on every bind, so a recycled row reports the member it
            // currently shows.
            setOnClickListener { view ->
                callBack?.onCallBack(item)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }
}
