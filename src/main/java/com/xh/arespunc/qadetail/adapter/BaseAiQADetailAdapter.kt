/*
 * Binds each AiDetailItem to one answer row: the question, an optional title and photo, the edit
 * and send icons, the answer, and a pager over earlier replies. pageOf picks the reply to show
 * from the pages map. The arrow listeners call turnPage, which stores the new index and rebinds
 * the row, so the views change only in convert. Stop and regenerate are handed to the two
 * callbacks set by the owner.
 */
package com.xh.arespunc.qadetail.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xh.arespunc.R
import com.xh.arespunc.qadetail.bean.AiDetailItem
import com.xh.arespunc.qadetail.bean.AiHistory
import com.xh.arespunc.qadetail.util.MarkdownRenderer

/**
 * Rows of an AI chat: the question (text, photo) and its answer. A finished answer pages through
 * its history replies; the newest row (type 2) can stop or regenerate the answer.
 */
class BaseAiQADetailAdapter(
    data: MutableList<AiDetailItem>?,
    private val markdownRenderer: MarkdownRenderer,
    private val isShareMode: Boolean
) : BaseQuickAdapter<AiDetailItem, BaseViewHolder>(R.layout.layout_detail_item_answer, data) {

    companion object {
        const val REFRESH_CHAT_ITEM = "REFRESH_CHAT_ITEM"
    }

    var onRefreshAnswerCallback: (() -> Unit)? = null
    var onStopAnswerCallback: ((AiDetailItem) -> Unit)? = null

    private var answering = false

    /** Shown history page per chat item; the newest reply when unset. */
    private val pages = HashMap<Long, Int>()

    fun setAnsweringStatus(answering: Boolean) {
        this.answering = answering
    }

    fun isAnsweringStatus() = answering

    fun getCurrentHistoryItem(position: Int): AiHistory? {
        val item = getItem(position) ?: return null
        return item.historyReplyList?.getOrNull(pageOf(item))
    }

    /** The answer's height changed (e.g. late content): drop the stored height and lay out again. */
    fun updatePagerHeightForChild(child: View, pagerTv: TextView, history: AiHistory) {
        // Records pagerTv's measured height on history.itemHeight and then lays out child again.
        // Call this only after pagerTv has been laid out, because its height is 0 before that.
        history.itemHeight = pagerTv.height
        child.requestLayout()
    }

    private fun pageOf(item: AiDetailItem): Int {
        val size = item.historyReplyList?.size ?: 0
        // Example: 3 replies and no entry give 2, shown as 3/3. A stored 5 after the list shrank
        // to 2 is clamped to 1. An empty or null list gives 0, which getOrNull turns into no
        // history.
        return (pages[item.chatItemId] ?: size - 1).coerceIn(0, maxOf(size - 1, 0))
    }

    override fun convert(helper: BaseViewHolder, item: AiDetailItem) {
        val isAnswering = item.isAnswering == true
        val editable = item.isEnableEdit == true && !isShareMode && !isAnswering
        // In this adapter's setGone, true shows the view and false hides it, so the title shows
        // only when chatTitle is non-empty.
        helper.setText(R.id.tvQuestionContent, item.title ?: "")
            .setText(R.id.tvTitle, item.chatTitle ?: "")
            .setGone(R.id.tvTitle, !item.chatTitle.isNullOrEmpty())
            .setGone(R.id.llChat, item.customProperties != null)
            .setGone(R.id.ivPhoto, !item.photoUrl.isNullOrEmpty())
            .setGone(R.id.iv_loading, isAnswering)
            .setGone(R.id.iv_edit, editable)
            .setGone(R.id.iv_send, editable)
            .setGone(R.id.iv_refresh, editable)
            .addOnClickListener(R.id.ivPhoto, R.id.iv_send, R.id.iv_refresh, R.id.iv_edit, R.id.llChat)
        item.photoUrl?.takeIf { it.isNotEmpty() }?.let { Glide.with(mContext).load(it).into(helper.getView<ImageView>(R.id.ivPhoto)) }

        val histories = item.historyReplyList.orEmpty()
        val page = pageOf(item)
        val history = if (isAnswering) null else histories.getOrNull(page)
        val result = helper.getView<View>(R.id.layout_result)
        val tvResult = helper.getView<TextView>(R.id.tvResult)
        val shot = helper.getView<ImageView>(R.id.ivImageShot)
        val photo = history?.replyPhotoUrl
        if (photo.isNullOrEmpty()) {
            shot.visibility = View.GONE
            tvResult.visibility = View.VISIBLE
            // While answering, history is null and the live item.reply is rendered. A finished
            // page renders its Markdown once and keeps the result in completeText for later
            // rebinds.
            tvResult.text = if (history == null) markdownRenderer.render(item.reply)
            else history.completeText ?: markdownRenderer.render(history.reply).also { history.completeText = it }
            // Pairs the result layout with the shown history. The tag is set to null for a live
            // answer so a recycled view keeps no pair from its previous item.
            tvResult.setTag(R.id.markwon_drawables_refresh_height, history?.let { Pair(result, it) })
        } else {
            tvResult.visibility = View.GONE
            shot.visibility = View.VISIBLE
            Glide.with(mContext).load(photo).into(shot)
        }

        val paged = history != null && histories.size > 1
        helper.setGone(R.id.tvCountPage, paged).setGone(R.id.iv_left, paged).setGone(R.id.iv_right, paged)
            .setText(R.id.tvCountPage, "${page + 1}/${histories.size}")
        // These listeners capture the page of this bind. turnPage rejects out-of-range targets, so
        // pressing left on page 0 asks for -1 and does nothing.
        helper.getView<View>(R.id.iv_left).setOnClickListener { turnPage(helper, item, page - 1) }
        helper.getView<View>(R.id.iv_right).setOnClickListener { turnPage(helper, item, page + 1) }

        val tvStop = helper.getView<TextView>(R.id.tvStopOrReAnswer)
        tvStop.visibility = if (item.type == 2 && !isShareMode) View.VISIBLE else View.GONE
        tvStop.text = if (isAnswering) "停止生成" else "重新生成"
        tvStop.setOnClickListener {
            // Reads isAnswering at click time rather than the value from bind, so the button acts
            // on the item's current state.
            if (item.isAnswering == true) onStopAnswerCallback?.invoke(item) else onRefreshAnswerCallback?.invoke()
        }
    }

    private fun turnPage(helper: BaseViewHolder, item: AiDetailItem, page: Int) {
        val size = item.historyReplyList?.size ?: 0
        if (page !in 0 until size) return
        pages[item.chatItemId] = page
        notifyItemChanged(helper.adapterPosition)
    }
}
