/*
 * Binds showcase questions into item_quiz_stu_show rows with counts, teacher, collect and like
 * state, time and thumbnail. The collect icon and the like counter are child clicks. praise and
 * setCollect then update every item with the matching questionId and rebind those rows, in the
 * same way as QuizStuMyQuesAnswerAdapter.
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
import com.zalnerex.launcher.common.util.RippleUtil

class QuziStuShowAdapter: BaseQuickAdapter<QuestionInfoDTO, BaseViewHolder>(R.layout.item_quiz_stu_show) {

    override fun convert(helper: BaseViewHolder, item: QuestionInfoDTO) {
        helper.setText(R.id.tv_teacher, item.userName)
        helper.setText(R.id.tv_praise, item.likeNum.toString())
        helper.setText(R.id.tv_comment, item.replyCount.toString())
        helper.setText(R.id.tv_browse, item.watchNum.toString())
        // Overwrites the userName set above, so the row ends up showing teacherName.
        helper.setText(R.id.tv_teacher, item.teacherName)
        helper.getView<ImageView>(R.id.iv_collect).apply {
            RippleUtil.convertToRippleDrawable(this)
            isSelected = item.isCollect == 1
        }
        helper.getView<TextView>(R.id.tv_praise).isSelected = item.isLike == true
        Glide.with(helper.itemView.context).load(item.thumbnail).into(helper.getView<ImageView>(R.id.iv_content))
        // A null difficultyName clears the text, so a recycled row does not keep an older value.
        item.difficultyName?.let {
            helper.setText(R.id.tv_difficulty, it)
        }?: kotlin.run {
            helper.setText(R.id.tv_difficulty, "")
        }
        // The difficulty view stays INVISIBLE whatever text was set, so it still takes up its
        // layout space.
        helper.setVisible(R.id.tv_difficulty, false)
        helper.getView<TextView>(R.id.tv_time)?.text = QuizTimeUtil.getQuizItemTimeStr(item.createdDate)
        helper.addOnClickListener(R.id.iv_collect, R.id.tv_praise)
    }

    fun praise(questionId: Int, isLike: Boolean){
        data.forEachIndexed { index, questionInfoDTO ->
            if (questionInfoDTO.questionId == questionId) {
                questionInfoDTO.apply {
                    this.isLike = isLike
                    // One step from the stored count, so a likeNum of 7 becomes 8 on a like.
                    likeNum += if (isLike) 1 else -1
                }
                notifyItemChanged(index)
            }
        }
    }


    /**
     * Stores 1 or 0 so that the isCollect == 1 check in convert reads it back.
     */
    fun setCollect(questionId: Int, collect: Boolean){
        data.forEachIndexed { index, questionInfoDTO ->
            if (questionInfoDTO.questionId == questionId) {
                questionInfoDTO.isCollect = if (collect) 1 else 0
                notifyItemChanged(index)
            }
        }
    }

}
