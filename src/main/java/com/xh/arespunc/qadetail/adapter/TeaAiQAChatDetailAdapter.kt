/*
 * Renders a chat history list, with each item's itemType choosing one of three bound styles: a
 * timestamp row, a text bubble with avatar and sender, or an image bubble. convert dispatches to
 * one bind method per type. The text and image binders share the same avatar and name-plus-time
 * header. The image binder parses the message content as JSON to find the picture.
 */
package com.xh.arespunc.qadetail.adapter

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xh.arespunc.R
import com.xh.arespunc.bean.ImageMsgBean
import com.xh.arespunc.imagepreview.view.ImagePreviewActivity
import com.xh.arespunc.qadetail.bean.MultiChatMsg
import com.xh.arespunc.ui.utils.AvatarUtil
import com.xh.common.util.GlideImageLoaderUnits
import com.xh.common.util.GsonUtil
import com.xh.common.util.TimeUtil
import com.xh.common.widget.WidthDensityImageView
import com.xh.xhcore.common.util.DensityUtil

import java.util.Date

class TeaAiQAChatDetailAdapter : BaseMultiItemQuickAdapter<MultiChatMsg, BaseViewHolder>(mutableListOf()) {
    companion object {
        const val TYPE_SYSTEM = 0
        const val TYPE_TEXT = 1
        const val TYPE_IMAGE = 2
        const val TYPE_OTHER = 3
    }

    /**
     * Maps each type to its layout; TYPE_OTHER reuses the text layout, but convert has no branch
     * for it, so its views are not filled in by this adapter.
     */
    init {
        addItemType(TYPE_SYSTEM, R.layout.adapter_ai_chat_detail_system)
        addItemType(TYPE_TEXT, R.layout.adapter_ai_chat_detail_text)
        addItemType(TYPE_IMAGE, R.layout.adapter_ai_chat_detail_image)
        addItemType(TYPE_OTHER, R.layout.adapter_ai_chat_detail_text)
    }

    override fun convert(holder: BaseViewHolder, item: MultiChatMsg?) {
        // A null item yields a null type, which matches no branch, so nothing is bound.
        when (item?.itemType) {
            TYPE_SYSTEM -> {
                bindSystem(holder, item)
            }

            TYPE_TEXT -> {
                bindText(holder, item)
            }

            TYPE_IMAGE -> {
                bindImage(holder, item)
            }
        }
    }

    private fun bindSystem(holder: BaseViewHolder, item: MultiChatMsg?) {
        item?.let {
            // createdTime is used as epoch milliseconds and formatted down to the minute.
            holder.getView<TextView>(R.id.tv_msg_time).text =
                TimeUtil.getYear2Minute3FromDate(Date(it.chatMsg.createdTime))
        }
    }

    private fun bindText(holder: BaseViewHolder, item: MultiChatMsg?) {
        item?.let {
            // 头像 和名字
            val contactName = it.chatMsg.contact.name
            AvatarUtil.setAvatarDrawable(
                it.chatMsg.fromId,
                contactName,
                holder.getView<WidthDensityImageView>(R.id.contact_head_portrait)
            )
            // The name and the send time share one line, separated by two spaces.
            holder.getView<TextView>(R.id.tv_name).text =
                contactName + "  " + TimeUtil.getMonth2Minute2FromDate(Date(it.chatMsg.createdTime))
            // 内容
            holder.getView<TextView>(com.xh.player.R.id.tv_content).text = it.chatMsg.content
        }
    }

    private fun bindImage(holder: BaseViewHolder, item: MultiChatMsg?) {
        item?.let {
            // 头像 和名字
            val contactName = it.chatMsg.contact.name
            AvatarUtil.setAvatarDrawable(
                it.chatMsg.fromId,
                contactName,
                holder.getView<WidthDensityImageView>(R.id.contact_head_portrait)
            )
            holder.getView<TextView>(R.id.tv_name).text =
                contactName + "  " + TimeUtil.getMonth2Minute2FromDate(Date(it.chatMsg.createdTime))
            // 内容
            val imageBean: ImageMsgBean? = GsonUtil.fromJson(ImageMsgBean::class.java, it.chatMsg.content)
            val ivContent = holder.getView<ImageView>(R.id.iv_content)
            imageBean?.let { current ->
                // 优先使用服务器地址，否则用本地地址
                val imageUrl = if (TextUtils.isEmpty(current.serverimgUrl)) {
                    current.localimgUrl
                } else {
                    current.serverimgUrl
                }
                // Loads into a 150 by 200 dp target, converted to pixels for the current screen
                // density.
                imageUrl?.let {
                    GlideImageLoaderUnits.getInstance().loadImage(
                        mContext, it, ivContent,
                        DensityUtil.dp2px(150f),
                        DensityUtil.dp2px(200f)
                    )
                }
            }
            // The preview receives the raw JSON content, not the resolved URL.
            ivContent.setOnClickListener {
                ImagePreviewActivity.launcher(
                    ivContent.context,
                    item.chatMsg.content
                )
            }
        }
    }

}
