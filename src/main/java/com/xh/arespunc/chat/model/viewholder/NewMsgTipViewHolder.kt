package com.xh.arespunc.chat.model.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** 新消息提示
 */

class NewMsgTipViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
