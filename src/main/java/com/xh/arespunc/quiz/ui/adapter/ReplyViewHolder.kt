/*
 * Caches the child views of one reply row, resolving each by id once when the holder is built so
 * an adapter can fill and show or hide them directly. Every field is typed non-null, so the
 * inflated layout must contain all eleven ids or construction fails.
 */
package com.xh.arespunc.quiz.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.xh.arespunc.R
import com.xh.common.widget.WidthDensityTextView

/**
 *    注释:提问和问题详情
 */
class ReplyViewHolder(val view:View) : RecyclerView.ViewHolder(view) {
    val ivReplyIndicator: ImageView = view.findViewById(R.id.iv_reply_indicator)//回复箭头标志
    val tvReplyName: WidthDensityTextView = view.findViewById(R.id.tv_reply_name)//回复主题或内容
    val ivReplyTop: ImageView = view.findViewById(R.id.iv_reply_top)//回复置顶
    val ivReplyTeaReply: ImageView =  view.findViewById(R.id.iv_reply_tea_reply)// 回复是否老师
    val ivReplyLike: ImageView = view.findViewById(R.id.iv_reply_like)//是否赞
    val tvReplyLikeCount: WidthDensityTextView = view.findViewById(R.id.tv_reply_like_count)//赞的数量
    val tvDifficulty: TextView = view.findViewById(R.id.tv_difficulty)//细分难度 如果当前页面是微课详情，此字段作为微课顺序显示
    val vReplyTeacher: View = view.findViewById(R.id.view_reply_teacher)
    val llMicro: LinearLayout = view.findViewById(R.id.ll_micro)//微视频 总时长
    val tvMicroTotalTime: WidthDensityTextView = view.findViewById(R.id.tv_micro_total_time)
    val tvStatus: WidthDensityTextView = view.findViewById(R.id.tv_status)//  状态
}
