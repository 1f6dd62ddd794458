package com.xh.arespunc.quiz.ui.adapter

import android.view.View

/**
 * Description : 子view点击
 */
interface OnChildItemViewClickListener {
  /**
   * Action codes for child views; these values are separate from those in OnItemClickListener.
   */
  companion object {
    const val ACTION_ITEM = 0x01
    const val ACTION_ITEM_LONG = 0x02
  }

  fun onChildClick(view: View, position: Int, action: Int)
}
