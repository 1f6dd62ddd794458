/*
 * Binds the student's own questions into item_quiz_stu_my_quiz rows showing counts, like and
 * collect state, time and thumbnail. Taps on the apply-show button, the fl container, the collect
 * icon and the like counter go out as child clicks. The host then calls setCollect or praise,
 * which change the matching items in place and rebind only those rows.
 */
package com.xh.arespunc.quiz.ui.adapter.stu

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xh.arespunc.R
import com.xh.arespunc.quiz.data.model.QuestionInfoDTO
import com.xh.arespunc.quiz.util.QuizTimeUtil
import com.xh.sockethelper.util.Utils
import com.zalnerex.launcher.common.util.RippleUtil

class QuizStuMyQuesAnswerAdapter:
    BaseQuickAdapter<QuestionInfoDTO, BaseViewHolder>(R.layout.item_quiz_stu_my_quiz) {

    override fun convert(helper: BaseViewHolder, item: QuestionInfoDTO) {
        helper.setText(R.id.tv_teacher, item.userName)
        helper.setText(R.id.tv_praise, item.likeNum.toString())
        // Selected only when isLike is exactly true, so a null value shows as not liked.
        helper.getView<TextView>(R.id.tv_praise).isSelected = item.isLike == true
        helper.setText(R.id.tv_comment, item.replyCount.toString())
        helper.setText(R.id.tv_browse, item.watchNum.toString())
        // When isGradePublic is true the button is always shown with the had_show text and green
        // style. Otherwise setGone keeps it visible only while isTeamPublic is true and makes it
        // GONE when that is false.
        if (item.isGradePublic){
            helper.setText(R.id.tv_apply_show, mContext.getString(R.string.had_show))
            helper.setTextColor(R.id.tv_apply_show, Utils.getColor(R.color.color_349054))
            helper.setGone(R.id.tv_apply_show, true)
            helper.setBackgroundRes(R.id.tv_apply_show, R.drawable.bg_apply_open_btn_f4fcef)
        }else{
            helper.setText(R.id.tv_apply_show, mContext.getString(R.string.apply_show))
            helper.setGone(R.id.tv_apply_show, item.isTeamPublic)
            helper.setTextColor(R.id.tv_apply_show, Utils.getColor(R.color.color_eb9a00))
            helper.setBackgroundRes(R.id.tv_apply_show, R.drawable.bg_apply_open_btn_fff5e3)
        }
        helper.getView<TextView>(R.id.tv_time)?.text = QuizTimeUtil.getQuizItemTimeStr(item.createdDate)
        helper.getView<ImageView>(R.id.iv_collect).apply {
            RippleUtil.convertToRippleDrawable(this)
            // isCollect is an integer flag, and only 1 counts as collected.
            isSelected = item.isCollect ==1
        }
        Glide.with(helper.itemView.context).load(item.thumbnail).into(helper.getView<ImageView>(R.id.iv_content))
        helper.addOnClickListener(R.id.tv_apply_show, R.id.fl, R.id.iv_collect, R.id.tv_praise)
    }

    /**
     * Walks every item, so each row sharing the questionId is updated and rebound, not just the
     * first one.
     */
    fun setCollect(questionId: Int, collect: Boolean){
        data.forEachIndexed { index, questionInfoDTO ->
            if (questionInfoDTO.questionId == questionId) {
                questionInfoDTO.isCollect = if (collect) 1 else 0
                notifyItemChanged(index)
            }
        }
    }

    fun praise(questionId: Int, isLike: Boolean){
        data.forEachIndexed { index, questionInfoDTO ->
            if (questionInfoDTO.questionId == questionId) {
                questionInfoDTO.apply {
                    this.isLike = isLike
                    // The count moves one step from its stored value, so 4 becomes 5 on a like and
                    // 3 on an unlike.
                    likeNum += if (isLike) 1 else -1
                }
                notifyItemChanged(index)
            }
        }
    }

}
