/*
 * Shows chat file search results as a list that mixes time-header rows with file rows, each with
 * its own layout. convert picks the row kind from itemType, and file rows go to bindFile. bindFile
 * parses the message's JSON content into a WebViewJsBean, reusing a parse cached for the life of
 * the adapter. It then fills the type icon, sender, formatted time, title and size. Tapping a row
 * either broadcasts a preview request through ContextMessage or opens a web page in
 * AgentWebActivity, depending on the resource type.
 */
package com.xh.arespunc.chat.adapter

import android.text.TextUtils
import android.util.SparseArray
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.xh.arespunc.R
import com.xh.arespunc.chat.beans.HistoricalMessage
import com.xh.arespunc.chat.beans.TimeBean
import com.xh.arespunc.chat.helper.ResourceType
import com.xh.arespunc.chat.helper.getResTypeDrawable
import com.xh.arespunc.entity.ContactDaoHelper
import com.xh.arespunc.quiz.util.onClick
import com.xh.arespunc.share.bean.WebViewJsBean
import com.xh.arespunc.share.view.AgentWebActivity
import com.xh.common.constants.UserInfo
import com.xh.common.util.ContextMessage
import com.xh.common.util.FileUtil
import com.xh.common.util.GsonUtil
import com.xh.xhcore.common.http.XHMicroServer
import org.joda.time.LocalDateTime
import java.util.Date

/**
 * 搜索聊天文件
 */
class SearchFileResultAdapter :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {


    /**
     * Each key must equal the itemType reported by the items handed to the adapter. Items with any
     * other type have no registered layout.
     */
    init {
        addItemType(SEARCH_TIME, R.layout.item_search_pic_video_time)
        addItemType(SEARCH_RES, R.layout.item_search_file_result)
    }

    /**
     * Parsed content beans keyed by content.hashCode(), so rebinding a recycled row does not parse
     * the same JSON again. Entries are only added, never removed.
     */
    private val resChatMsgBeanSparseArray = SparseArray<WebViewJsBean>()


    /**
     * A null item or an unknown itemType binds nothing. The casts assume SEARCH_TIME items are
     * TimeBean and SEARCH_RES items are HistoricalMessage; anything else throws
     * ClassCastException.
     */
    override fun convert(holder: BaseViewHolder, item: MultiItemEntity?) {
        when (item?.itemType) {
            SEARCH_TIME -> {
                (item as TimeBean).let {
                    holder.setText(R.id.tv_time, it.time)
                }
            }
            SEARCH_RES -> {
                bindFile(holder, item as HistoricalMessage)
            }
        }
    }


    /**
     * Only GROUP_RES and SINGLE_RES messages are bound, and only when their content parses to a
     * non-null bean. In every other case the row's views are left as they were.
     */
    private fun bindFile(holder: BaseViewHolder, item: HistoricalMessage) {
        when (item.type) {
            "GROUP_RES", "SINGLE_RES" -> {
                val resMsgContentBean = getResMsgContentBean(item.content)
                resMsgContentBean?.let {
                    Glide.with(mContext).load(it.type.getResTypeDrawable())
                        .into(holder.getView<ImageView>(R.id.iv_type))
                    // The sender shows as "我" when fromId matches the logged-in user id. Otherwise
                    // it is the name from the local contact store, or empty when no contact is
                    // found.
                    holder.getView<TextView>(R.id.tv_name)?.let { v ->
                        v.text = if (TextUtils.equals(item.fromId.toString(), UserInfo.getUserId()))
                            "我"
                        else {
                            ContactDaoHelper.getInstance().load(item.fromId.toString())?.name ?: ""
                        }
                    }
                    // createdTime is passed to Date(Long), so it is read as epoch milliseconds
                    // before being formatted relative to now.
                    holder.getView<TextView>(R.id.tv_time)?.let { v ->
                        v.text = LocalDateTime.fromDateFields(Date(item.createdTime)).toStringWithAll()
                    }
                    holder.getView<TextView>(R.id.tv_title)?.let { v ->
                        v.text = it.name
                    }
                    holder.getView<TextView>(R.id.tv_size)?.let { v ->
                        v.text = FileUtil.formatFileSize(it.size)
                    }
                    // The handler captures the bean parsed for this bind. Branches are tried in
                    // order, and any type not matched by an earlier branch falls through to the
                    // generic web preview.
                    holder.itemView.onClick { _ ->
                        when (it.type) {
                            1, 9 -> {
                                ContextMessage.sendMsg("PREVIEW_VIDEO", it.id)
                            }
                            3, 4 -> {
                                ContextMessage.sendMsg("PREVIEW_MICRO_RECORD", it.id)
                            }
                            ResourceType.TEXT_NOTE.resourceType -> {
                                // The URL is the address resolved for the "WEB002011" key plus the
                                // editor route, with the resource id and readonly=1 as query
                                // parameters.
                                AgentWebActivity.toWeb(
                                    mContext,
                                    XHMicroServer.getInstance()
                                        .getActualIp("WEB002011") + "/#/pages/editor?id=" + it.id + "&&readonly=1"
                                )
                            }
                            ResourceType.HANDWRITTEN_NOTE.resourceType -> {
                                ContextMessage.sendMsg("PREVIEW_WRITING_NOTE", it.id)
                            }
                            else -> {
                                AgentWebActivity.toWeb(
                                    mContext,
                                    XHMicroServer.getInstance()
                                        .getActualIp("WEB002011") + "/index.html#/pages/preview?id=" + it.id
                                )
                            }
                        }

                    }
                }
            }
        }
    }


    /**
     * 文件信息
     */
    private fun getResMsgContentBean(content: String): WebViewJsBean? {
        // Looks up the cache first. On a miss it parses and stores the result, so later calls with
        // identical content return the same instance.
        var webViewJsBeanSparseArray = resChatMsgBeanSparseArray.get(content.hashCode())
        if (webViewJsBeanSparseArray == null) {
            webViewJsBeanSparseArray = GsonUtil.fromJson(WebViewJsBean::class.java, content)
            resChatMsgBeanSparseArray.put(content.hashCode(), webViewJsBeanSparseArray)
        }
        return webViewJsBeanSparseArray
    }


    /**
     * For a null receiver this returns an empty string. Otherwise the output is a prefix followed
     * by HH:mm. If the date is in another year, the prefix is year, month and day: year Y, March 5
     * at 14:30 gives "Y年3月5日14:30". If it is one day before now in the same year, 09:05 gives
     * "昨天09:05".
     */
    fun LocalDateTime?.toStringWithAll(now: LocalDateTime = LocalDateTime.now()): String {
        if (this == null) {
            return ""
        }
        val builder = StringBuilder()
        // whether month and day must be appended
        var b = false
        if (year != now.year) {
            builder.append(year.toString() + "年")
            b = true
        } else {
            // The offset is the difference in day of year, and it is only computed when the years
            // match. Offsets of -1, 0 and 1 get a relative label. Any other offset falls back to
            // month and day, without the year.
            val i = dayOfYear - now.dayOfYear
            if (i == -1) {
                builder.append("昨天")
            } else if (i == 0) {
                builder.append("今天")
            } else if (i == 1) {
                builder.append("明天")
            } else {
                b = true
            }
        }

        if (b) {
            builder.append(monthOfYear.toString() + "月" + dayOfMonth.toString() + "日")
        }
        // The time of day is in 24-hour form and is appended straight after the date part, with no
        // separator.
        builder.append(toString("HH:mm"))
        return builder.toString()
    }


    /**
     * View type keys used both by init and by convert. Data items must report these same values as
     * their itemType.
     */
    companion object {
        val SEARCH_TIME = 0
        val SEARCH_RES = 1
    }
}
