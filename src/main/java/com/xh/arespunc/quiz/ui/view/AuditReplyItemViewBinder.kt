/*
 * Shows QuizDetailReplyModel entries as rows in a multitype RecyclerView list by inflating
 * quiz_item_quiz for each row, and its ViewHolder finds the QuizQuestionView with id question
 * once, when the holder is created.
 */
package com.xh.arespunc.quiz.ui.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.xh.arespunc.R
import com.xh.arespunc.quiz.data.model.QuizDetailReplyModel

class AuditReplyItemViewBinder :ItemViewBinder<QuizDetailReplyModel,AuditReplyItemViewBinder.ViewHolder>(){
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // Passing false for attachToRoot leaves attaching the row to RecyclerView, which adds
        // holder views itself.
        val itemView = inflater.inflate(R.layout.quiz_item_quiz, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: QuizDetailReplyModel) {

    }

    class ViewHolder(itemView: View) :  RecyclerView.ViewHolder(itemView){
        val questionView:QuizQuestionView = itemView.findViewById(R.id.question)
    }
}
