/*
 * Defines integer item-type codes for chat message rows and builds a SparseArray of resource
 * arrays for the courseware types once, at construction. For paired message kinds, the current
 * user's message uses a positive code and the other party's message uses its negation, so the sign
 * alone tells which side a row belongs to.
 */
package com.xh.arespunc.chat.model.viewholder

import android.graphics.Color
import android.util.SparseArray
import androidx.recyclerview.widget.RecyclerView
import com.xh.arespunc.R
import com.xh.common.db.ChatMsg

/**
 *  @Des: 消息列表适配器 视图代理器UI代理器
 */
class ChatMsgListAdapterUIProxy {

    /**
     * Codes 0, -4 and -5 have no mirrored counterpart, and the own-message side skips 4 and 5, so
     * a new paired type must take an unused absolute value.
     */
    companion object {

        /** 未知消息 */
        private const val TYPE_UNKNOW = 0

        /** 文本消息 - 对方 */
        private const val TYPE_TEXT_OTHER = -1

        /** 文本消息 - 自己 */
        private const val TYPE_TEXT_ME = 1

        /** 课件消息 - 对方 */
        private const val TYPE_COURSE_OTHER = -2

        /** 课件消息 - 自己 */
        private const val TYPE_COURSE_ME = 2

        /** 作业消息 - 对方 */
        private const val TYPE_HOME_WORK_OTHER = -3

        /** 作业消息 - 自己 */
        private const val TYPE_HOME_WORK_ME = 3

        /** 系统消息 */
        private const val TYPE_SYSTEM_MSG = -4

        /** 加载更多 */
        private const val TYPE_LOADING_MORE = -5

        /** 语音消息 - 对方 */
        private const val TYPE_AUDIO_OTHER = -7

        /** 图片消息 - 对方 */
        private const val TYPE_IMAGE_OTHER = -6

        /** 图片消息 - 自己 */
        private const val TYPE_IMAGE_ME = 6

        /** 语音消息 - 自己 */
        private const val TYPE_AUDIO_ME = 7

        private const val TYPE_NOTE_ME = 8//笔记--自己
        private const val TYPE_NOTE_OTHER = -8//笔记--别人
    }

    // 不同类型索引锁对应的资源id
    private var itemTypeResSparse: SparseArray<IntArray> = SparseArray()

    /**
     * Each array holds three drawable IDs followed by a color int. The two courseware entries
     * share the same drawables and differ only in the last slot: Color.WHITE for own messages, and
     * a color parsed from a hex string for the other party.
     */
    init {
        itemTypeResSparse.clear()
        itemTypeResSparse.put(
            TYPE_COURSE_ME, intArrayOf(
                R.drawable.dialog_download_btn,
                R.drawable.dialog_download_btn,
                R.drawable.dialog_weike_icon,
                Color.WHITE
            )
        )
        itemTypeResSparse.put(
            TYPE_COURSE_OTHER, intArrayOf(
                R.drawable.dialog_download_btn,
                R.drawable.dialog_download_btn,
                R.drawable.dialog_weike_icon,
                Color.parseColor("#aae8c6")
            )
        )
    }

    fun onBindViewHolder(
        itemType: Int,
        holder: RecyclerView.ViewHolder,
        position: Int,
        chatMsg: ChatMsg
    ) {
    }

}
