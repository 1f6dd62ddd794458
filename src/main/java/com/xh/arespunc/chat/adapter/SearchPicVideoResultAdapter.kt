/*
 * Shows chat image, video and note search results, with time-header rows in between. convert
 * dispatches on itemType, and media rows go to bindImgVideo. bindImgVideo parses the message JSON
 * on every bind and loads a picture with Glide. It then sets a tap handler that opens a preview
 * activity with the remote URL taken from the parsed content.
 */
package com.xh.arespunc.chat.adapter

import android.content.Intent
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.xh.arespunc.R
import com.xh.arespunc.bean.ImageMsgBean
import com.xh.arespunc.bean.VideoMsgBean
import com.xh.arespunc.chat.beans.HistoricalMessage
import com.xh.arespunc.chat.beans.TimeBean
import com.xh.arespunc.collection.CollectionPreviewActivity
import com.xh.arespunc.quiz.util.onClick
import com.xh.arespunc.video.VideoPreviewActivity
import com.xh.common.util.GsonUtil

/**
 * 搜索聊天图片和视频
 */
class SearchPicVideoResultAdapter :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {

    /**
     * Each key must equal the itemType of the items supplied. Time headers reuse the same header
     * layout as the file search list.
     */
    init {
        addItemType(SEARCH_TIME, R.layout.item_search_pic_video_time)
        addItemType(SEARCH_IMG_VIDEO, R.layout.item_search_pic_video_result)
    }

    /**
     * A null item or an unknown itemType binds nothing. The casts assume SEARCH_TIME items are
     * TimeBean and SEARCH_IMG_VIDEO items are HistoricalMessage.
     */
    override fun convert(holder: BaseViewHolder, item: MultiItemEntity?) {
        when (item?.itemType) {
            SEARCH_TIME -> {
                (item as TimeBean).let {
                    holder.setText(R.id.tv_time, it.time)
                }
            }
            SEARCH_IMG_VIDEO -> {
                bindImgVideo(holder, item as HistoricalMessage)
            }
        }
    }

    /**
     * Message types other than image, video and note bind nothing. Content is parsed again on each
     * bind, with no cache.
     */
    private fun bindImgVideo(holder: BaseViewHolder, item: HistoricalMessage) {
        when (item.type) {
            "GROUP_IMAGE", "SINGLE_IMAGE" -> {
                val msgContentBean = GsonUtil.fromJson(ImageMsgBean::class.java, item.content)
                Glide.with(mContext).load(msgContentBean.serverimgUrl)
                    .into(holder.getView<ImageView>(R.id.iv_img))
                holder.itemView.onClick {
                    holder.itemView.context.startActivity(
                        Intent(
                            holder.itemView.context,
                            CollectionPreviewActivity::class.java
                        ).apply {
                            this.putExtra(
                                CollectionPreviewActivity.IMG_URL,
                                msgContentBean.serverimgUrl
                            )
                        })
                }
            }
            "GROUP_VIDEO", "SINGLE_VIDEO" -> {
                // For a video, the thumbnail is shown in the cell. Tapping passes the full video
                // URL to VideoPreviewActivity under the "path" extra.
                val msgContentBean = GsonUtil.fromJson(VideoMsgBean::class.java, item.content)
                Glide.with(mContext).load(msgContentBean.thumbServerPath)
                    .into(holder.getView<ImageView>(R.id.iv_img))
                holder.itemView.onClick {
                    holder.itemView.context.startActivity(Intent(holder.itemView.context, VideoPreviewActivity::class.java).apply {
                        this.putExtra("path", msgContentBean.serverUrl)
                    })
                }
            }
            "SINGLE_NOTE",
            "GROUP_NOTE" -> {
                // Note content is parsed with the image bean and handled exactly like an image: it
                // shows serverimgUrl and opens the same preview.
                val msgContentBean = GsonUtil.fromJson(ImageMsgBean::class.java, item.content)
                Glide.with(mContext).load(msgContentBean.serverimgUrl)
                    .into(holder.getView<ImageView>(R.id.iv_img))
                holder.itemView.onClick {
                    holder.itemView.context.startActivity(Intent(holder.itemView.context, CollectionPreviewActivity::class.java).apply {
                        this.putExtra(
                            CollectionPreviewActivity.IMG_URL,
                            msgContentBean.serverimgUrl
                        )
                    })
                }
            }
        }
    }


    /**
     * View type keys shared by init and convert.
     */
    companion object {
        val SEARCH_TIME = 0
        val SEARCH_IMG_VIDEO = 1
    }
}
