/*
 * Renders a chat history list in which each message bean's itemType picks one of four layouts and
 * one bind method. Every binder except the system one draws the sender's avatar and a name line
 * with the send time. It then fills the body with plain text, an image parsed from JSON in the
 * message content, or a resource card parsed from JSON whose tap opens a preview. Taps are
 * reported to SensorsDataAutoTrackHelper after the action runs.
 */
package com.xh.arespunc.chat.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.arespunc.R
import com.xh.arespunc.bean.HistoryChatMsgBean
import com.xh.arespunc.bean.ImageMsgBean
import com.xh.arespunc.chat.helper.ResourceType
import com.xh.arespunc.chat.helper.getResTypeDrawable
import com.xh.arespunc.imagepreview.view.ImagePreviewActivity
import com.xh.arespunc.share.bean.WebViewJsBean
import com.xh.arespunc.share.view.AgentWebActivity
import com.xh.arespunc.ui.utils.AvatarUtil
import com.xh.common.util.ContextMessage
import com.xh.common.util.FileUtil
import com.xh.common.util.GlideImageLoaderUnits
import com.xh.common.util.GsonUtil
import com.xh.common.util.TimeUtil
import com.xh.common.widget.WidthDensityImageView
import com.xh.xhcore.common.http.XHMicroServer
import com.xh.xhcore.common.util.DensityUtil

import java.util.ArrayList
import java.util.Date

class HistoryMsgAdapter :
        BaseMultiItemQuickAdapter<HistoryChatMsgBean.HistoryMsgBean, BaseViewHolder>(
                ArrayList()
        ) {
    /**
     * Values compared against HistoryMsgBean.itemType to choose the layout and the binder.
     */
    companion object {
        const val TYPE_SYSTEM = 0
        const val TYPE_TEXT = 1
        const val TYPE_IMAGE = 2
        const val TYPE_RES = 3
        const val TYPE_OTHER = -1
    }

    init {
        addItemType(TYPE_SYSTEM, R.layout.adapter_history_detail_system)
        addItemType(TYPE_TEXT, R.layout.adapter_history_detail_text)
        addItemType(TYPE_IMAGE, R.layout.adapter_history_detail_image)
        addItemType(TYPE_RES, R.layout.adapter_history_detail_res)
        // TYPE_OTHER also inflates the text layout, but convert has no branch for it, so such rows
        // show only what that layout holds.
        addItemType(TYPE_OTHER, R.layout.adapter_history_detail_text)
    }

    override fun convert(holder: BaseViewHolder, item: HistoryChatMsgBean.HistoryMsgBean?) {
        // A null item gives a null type and, like TYPE_OTHER, matches no branch.
        when(item?.itemType) {
            TYPE_SYSTEM -> bindSystem(holder, item)
            TYPE_TEXT -> bindText(holder, item)
            TYPE_IMAGE -> bindImage(holder, item)
            TYPE_RES -> bindRes(holder, item)
        }
    }

    private fun bindSystem(helper: BaseViewHolder, bean: HistoryChatMsgBean.HistoryMsgBean?) {
        // System rows show only the time; createdTime is passed to Date as milliseconds since the
        // epoch.
        bean?.also { b ->
            helper.getView<TextView>(R.id.tv_msg_time).text = TimeUtil.getYear2Minute3FromDate(Date(b.chatMsg.createdTime))
        }
    }

    private fun bindText(helper: BaseViewHolder, bean: HistoryChatMsgBean.HistoryMsgBean?) {
        bean?.also { b ->
            val name = (b.name)
            AvatarUtil.setAvatarDrawable(b.chatMsg.fromId, name, helper.getView<WidthDensityImageView>(R.id.contact_head_portrait))
            // Two spaces separate the sender name from the month-to-minute time.
            helper.getView<TextView>(R.id.tv_name).text = "$name  ${TimeUtil.getMonth2Minute2FromDate(Date(b.chatMsg.createdTime))}"
            helper.getView<TextView>(R.id.tv_content).text = b.chatMsg.content
        }
    }

    private fun bindImage(helper: BaseViewHolder, bean: HistoryChatMsgBean.HistoryMsgBean?) {
        bean?.also { b ->
            val name = (b.name)
            AvatarUtil.setAvatarDrawable(b.chatMsg.fromId, name, helper.getView<WidthDensityImageView>(R.id.contact_head_portrait))
            helper.getView<TextView>(R.id.tv_name).text = "$name  ${TimeUtil.getMonth2Minute2FromDate(Date(b.chatMsg.createdTime))}"
            val iv = helper.getView<ImageView>(R.id.iv_content)

            var sourceUrl: String? = ""
            // The content field holds the image as JSON; if it does not parse, no image is loaded,
            // but the tap handler below is still set.
            val imgMsg = GsonUtil.fromJson(ImageMsgBean::class.java, b.chatMsg.content)
            if (imgMsg != null) {
                // The server URL wins whenever it is non-empty; otherwise the local path is used.
                sourceUrl = if (TextUtils.isEmpty(imgMsg.serverimgUrl)) {
                    imgMsg.localimgUrl
                } else {
                    imgMsg.serverimgUrl
                }
                // Loading is bounded to 150 by 200 dp, converted to pixels.
                sourceUrl?.also { url ->
                    GlideImageLoaderUnits.getInstance().loadImage(
                            mContext,
                            url,
                            iv, DensityUtil.dp2px(150f),
                            DensityUtil.dp2px(200f)
                    )
                }
            }

            // The preview receives the raw JSON content, not the resolved URL.
            iv.setOnClickListener { view ->
                ImagePreviewActivity.launcher(iv.context, b.chatMsg.content)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }

    private fun bindRes(helper: BaseViewHolder, bean: HistoryChatMsgBean.HistoryMsgBean?) {
        bean?.also { b ->
            val name = (b.name)
            AvatarUtil.setAvatarDrawable(b.chatMsg.fromId, name, helper.getView<WidthDensityImageView>(R.id.contact_head_portrait))
            helper.getView<TextView>(R.id.tv_name).text = "$name  ${TimeUtil.getMonth2Minute2FromDate(Date(b.chatMsg.createdTime))}"
            // Any failure while parsing or binding the resource card is caught and printed,
            // leaving whatever was set up to that point.
            try {
                if (!TextUtils.isEmpty(b.chatMsg.content)) {
                    val bean = GsonUtil.fromJson(WebViewJsBean::class.java, b.chatMsg.content)
                    val iv = helper.getView<ImageView>(R.id.iv_icon)
                    Glide.with(iv.context).load(bean.type.getResTypeDrawable()).into(iv)
                    helper.getView<TextView>(R.id.tv_title).text = bean.name
                    // The size label starts as a fixed fallback and is replaced by the formatted
                    // size when size is non-zero.
                    var sizeStr = "未知大小"
                    if(bean.size != 0) {
                        sizeStr = FileUtil.formatFileSize(bean.size)
                    }
                    // audio and video resources show their duration instead of the size
                    if((bean.type == 3 || bean.type == 4) && bean.timeLength != 0) {
                        // Minutes and seconds are zero-padded: timeLength 125 gives 02:05, and
                        // 3725 gives 62:05, since hours are not split out.
                        sizeStr = String.format("%02d:%02d", bean.timeLength / 60, bean.timeLength % 60)
                    }
                    helper.getView<TextView>(R.id.tv_content).text = sizeStr
                    helper.getView<View>(R.id.view_content).also { w ->
                        w.setOnClickListener { view ->
                            when (bean.type) {
                                1, 9 -> {
                                    ContextMessage.sendMsg("PREVIEW_VIDEO", bean.id)
                                }
                                3, 4 -> {
                                    ContextMessage.sendMsg("PREVIEW_MICRO_RECORD", bean.id)
                                }
                                ResourceType.TEXT_NOTE.resourceType -> {
                                    // Text notes open the editor page read-only on the host
                                    // resolved for WEB002011; any unmatched type opens the generic
                                    // preview page on the same host.
                                    AgentWebActivity.toWeb(
                                            w.context,
                                            "${XHMicroServer.getInstance().getActualIp("WEB002011")}/#/pages/editor?id=${bean.id}&&readonly=1"
                                    )
                                }
                                ResourceType.HANDWRITTEN_NOTE.resourceType -> {
                                    ContextMessage.sendMsg("PREVIEW_WRITING_NOTE", bean.id)
                                }
                                else -> {
                                    AgentWebActivity.toWeb(
                                            w.context,
                                            "${XHMicroServer.getInstance().getActualIp("WEB002011")}/index.html#/pages/preview?id=${bean.id}"
                                    )
                                }
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(view)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
