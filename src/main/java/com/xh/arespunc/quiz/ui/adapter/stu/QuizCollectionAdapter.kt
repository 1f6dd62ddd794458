/*
 * Binds each collected entry into an item_quiz_collection row showing the teacher, subject, a
 * formatted creation time and a Glide-loaded thumbnail. The cancel-collect button is registered as
 * a child click, so the hosting screen handles it through the adapter's child-click listener.
 */
package com.xh.arespunc.quiz.ui.adapter.stu

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xh.arespunc.R
import com.xh.arespunc.quiz.data.model.CollectInfoDto
import com.xh.arespunc.quiz.util.QuizTimeUtil

class QuizCollectionAdapter : BaseQuickAdapter<CollectInfoDto, BaseViewHolder>(R.layout.item_quiz_collection) {

    override fun convert(helper: BaseViewHolder, item: CollectInfoDto?) {
        // A null item or teacherName leaves tv_teacher unchanged.
        item?.teacherName?.let {
            helper.setText(R.id.tv_teacher, it)
        }
        helper.setText(R.id.tv_subject, item?.subjectName)
        // A missing creation date falls back to the current time before formatting.
        helper.getView<TextView>(R.id.tv_time)?.text = QuizTimeUtil.getQuizItemTimeStr(item?.createdDate ?: System.currentTimeMillis())
        helper.addOnClickListener(R.id.tv_cancel_collect)
        Glide.with(helper.itemView.context).load(item?.thumbnail).into(helper.getView<ImageView>(R.id.iv_content))
    }

}
