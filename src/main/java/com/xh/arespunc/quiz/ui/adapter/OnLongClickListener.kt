/*
 * Callback for a long press on a reply row, passing its position, its reply model and an action
 * code.
 */
package com.xh.arespunc.quiz.ui.adapter

import android.view.View
import com.xh.arespunc.quiz.data.model.QuizDetailReplyModel

/**
 * Description : item长按
 */
interface OnLongClickListener {
  fun onLongClick(itemView: View, position: Int, reply: QuizDetailReplyModel, action: Int)
}
