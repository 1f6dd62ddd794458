/*
 * Callback for row taps, reporting the tapped view, its position and one of the four action codes
 * below.
 */
package com.xh.arespunc.quiz.ui.adapter

import android.view.View

/**
 * Description : item点击
 */
interface OnItemClickListener {
  companion object {
    const val ACTION_ITEM = 0x00
    const val ACTION_LIKE = 0x01
    const val ACTION_PLAY_RECORD = 0x02
    const val ACTION_LONG_CLICK_RECORD = 0x03
  }

  fun onClick(itemView: View, position: Int, action: Int)
}
