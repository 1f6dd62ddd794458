/*
 * Binds each collected message into a swipeable item_collection row, showing a text, voice or
 * image/note view chosen by item.type. convert hides all three content views on every bind because
 * holders are recycled, then calls one init helper to fill and reveal the right one. Deletion and
 * progress display are not done here: the adapter sends ContextMessage messages and leaves the
 * work to their receivers. Voice playback state lives in item.playStatus, and setVoiceStatus
 * writes it and rebinds the row, so the animation always follows that field on the next bind.
 */
package com.xh.arespunc.collection.adapter

import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.xh.arespunc.R
import com.xh.arespunc.bean.ImageMsgBean
import com.xh.arespunc.bean.VoiceMsgBean
import com.xh.arespunc.collection.CollectionActivity
import com.xh.arespunc.collection.CollectionPreviewActivity
import com.xh.arespunc.collection.bean.CollectContent
import com.xh.common.adapter.BaseQuickAdapter
import com.xh.common.adapter.module.LoadMoreModule
import com.xh.common.adapter.viewholder.BaseViewHolder
import com.xh.common.util.ContextMessage
import com.xh.common.util.GlideImageLoaderUnits
import com.xh.common.util.GsonUtil
import com.xh.common.util.MediaPlayerUnits
import com.xh.common.util.TimeUtil
import com.xh.common.widget.SwipeMenuView
import com.xh.xhcore.common.util.DensityUtil
import com.zalnerex.agora.utils.onClick
import java.util.Date

class CollectionAdapter : BaseQuickAdapter<CollectContent, BaseViewHolder>(R.layout.item_collection), LoadMoreModule {
    /**
     * Read on every bind, so a change only reaches rows as they are rebound.
     */
    var isSwipe = true
    override fun convert(holder: BaseViewHolder, item: CollectContent) {
        val tvText = holder.getView<TextView>(R.id.tv_text)
        val llImage = holder.getView<LinearLayout>(R.id.ll_img)
        val llVoice = holder.getView<LinearLayout>(R.id.llVoiceView)
        val userMsgTxt = holder.getView<TextView>(R.id.tv_user_msg)
        val ivTrash = holder.getView<ImageView>(R.id.ivTrash)

        // 重置多类型文件的隐藏情况
        tvText.visibility = View.GONE
        llImage.visibility = View.GONE
        llVoice.visibility = View.GONE

        // 重置事件
        holder.getView<SwipeMenuView>(R.id.smv).setOnClickListener(null)

        // 设置是否能滑动
        holder.getView<SwipeMenuView>(R.id.smv).setSwipeMenuViewEnable(isSwipe)

        // 事件
        ivTrash.onClick {
            // The adapter only reports item.id under DELETE_COLLECTION; removing the entry is up
            // to whoever receives that message.
            ContextMessage.sendMsg(CollectionActivity.DELETE_COLLECTION, item.id)
        }
        userMsgTxt.text = "${item.fromName} ${TimeUtil.getMonth2DayFromDate(Date(item.updatedDate))}"
        // A type not listed here leaves all three content views hidden, so the row shows only the
        // sender and date line.
        when (item.type) {
            "GROUP_TEXT", "SINGLE_TEXT" -> {
                initText(tvText, item)
                tvText.visibility = View.VISIBLE
            }
            "GROUP_AUDIO", "SINGLE_AUDIO" -> {
                llVoice.visibility = View.VISIBLE
                initVoice(holder, item)
            }
            "GROUP_IMAGE", "SINGLE_IMAGE" -> {
                initImage(holder, item)
                llImage.visibility = View.VISIBLE
            }
            "GROUP_NOTE", "SINGLE_NOTE" -> {
                // Notes reuse the image layout; the only difference is that the iv_note badge is
                // made visible.
                initImage(holder, item, true)
                llImage.visibility = View.VISIBLE
            }
        }
    }

    private fun initImage(
        holder: BaseViewHolder,
        item: CollectContent,
        isNote: Boolean = false,
    ) {
        // item.content must parse to a non-null ImageMsgBean, because the result is unwrapped with
        // !! below.
        val imgMsgBean = GsonUtil.fromJson(ImageMsgBean::class.java, item.content)
        val ivImage = holder.getView<ImageView>(R.id.iv_img)
        val ivNote = holder.getView<ImageView>(R.id.iv_note)
        // 图片显示
        val imgUrl = imgMsgBean!!.serverimgUrl + "?" + System.currentTimeMillis()
        GlideImageLoaderUnits.getInstance().loadImageNoCache(ivImage.context, imgUrl, ivImage, DensityUtil.dp2px(80f), DensityUtil.dp2px(80f))

        // note显示
        ivNote.visibility = if (isNote) View.VISIBLE else View.GONE
        // 点击图片放大预览
        ivImage.onClick {
            val previewIntent = Intent(context, CollectionPreviewActivity::class.java).apply {
                putExtra(CollectionPreviewActivity.IMG_URL, imgUrl)
            }
            context.startActivity(previewIntent)
        }
    }

    private fun initText(tvContent: TextView, item: CollectContent) {
        tvContent.text = item.content
    }

    private fun initVoice(holder: BaseViewHolder, item: CollectContent) {
        val ivAnim = holder.getView<ImageView>(R.id.ivVoiceAnim)
        // The view's background must be an AnimationDrawable, or this cast throws.
        val animationDrawable = ivAnim.background as AnimationDrawable
        // playStatus 0 means idle: a static icon covers the animated background and any running
        // animation is stopped. Any other value clears the foreground so the animation underneath
        // shows.
        if (item.playStatus == 0) {
            // 判断当前是否在播放
            if (animationDrawable.isRunning) {

                ivAnim.setImageResource(R.drawable.ic_voice_full_other)
                animationDrawable.stop()
            } else {
                ivAnim.setImageResource(R.drawable.ic_voice_full_other)
            }
        } else {
            // 开始播放动画
            ivAnim.setImageDrawable(null)
            animationDrawable.start()
        }

        var answerDetail: VoiceMsgBean? = null
        // Empty content leaves answerDetail null, and then the length label is not set for this
        // bind.
        if (!TextUtils.isEmpty(item.content)) {
            answerDetail = GsonUtil.fromJson(VoiceMsgBean::class.java, item.content)
        }
        if (answerDetail != null) {
            holder.getView<TextView>(R.id.tvVoiceLen).text = "${answerDetail.voicelength}”"
        }
        holder.getView<LinearLayout>(R.id.llVoiceView).onClick {
            val mediaPlayerUnits = MediaPlayerUnits.getInstance()
            // Tapping a playing row resets the shared player and marks the row idle; tapping any
            // other row starts playback through the callbacks below.
            if (item.playStatus == 1) {
                mediaPlayerUnits.reset()
                setVoiceStatus(item, holder, 0)
            } else {
                mediaPlayerUnits.playVoice(answerDetail, object : MediaPlayerUnits.ICallBackPlayerListener {
                    override fun prepareStart() {
                        // Progress display is handled by the receivers of these two messages, not
                        // by the adapter.
                        ContextMessage.sendMsg("SHOW_PROGRESS_SHOW", 1)
                    }

                    override fun prepareEnd() {
                        ContextMessage.sendMsg("SHOW_PROGRESS_HIDE", 2)
                    }

                    override fun callBackPlay(playStatus: Int) {
                        // Only -1 is acted on, and it returns the row to idle; other statuses
                        // leave the row unchanged.
                        if (playStatus == -1) {
                            // 播放失败，直接停止动画
                            setVoiceStatus(item, holder, 0)
                        }
                    }

                    // Marks the row as playing, which rebinds it and starts the animation in
                    // initVoice.
                    override fun playMedia() {
                        setVoiceStatus(item, holder, 1)
                    }

                })
            }
        }
    }

    /**
     * The holder's position is read at call time, so a callback that arrives after the row has
     * moved still refreshes the row where the holder now sits.
     */
    internal fun setVoiceStatus(item: CollectContent, holder: BaseViewHolder, status: Int) {
        item.playStatus = status
        notifyItemChanged(holder.absoluteAdapterPosition)
    }
}
