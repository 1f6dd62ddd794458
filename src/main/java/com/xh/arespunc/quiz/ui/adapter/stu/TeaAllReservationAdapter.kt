/*
 * Binds a flat, expandable list of four row kinds (time-group headers, quiz summary cards,
 * question entries and empty placeholders) in a grid RecyclerView, using the base adapter's expand
 * and collapse to show or hide each header's children. Headers are found by scanning `data` for
 * item type 0 and casting each one to TeaTimeNode. curExpand records the type of the header last
 * opened through the adapter. praise and setCollect change a matching QuizItemNode in place and
 * redraw only its position. Child views such as reservation, praise, reply, collect and delete are
 * registered for the host's child-click listener, while tapping a whole question row opens the
 * detail route.
 */
package com.xh.arespunc.quiz.ui.adapter.stu

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.xh.arespunc.R
import com.xh.arespunc.quiz.data.model.QuizQuestionParamsModel
import com.xh.arespunc.quiz.ui.fragment.tea.adapter.TeaQuizAdapter
import com.xh.arespunc.quiz.ui.fragment.tea.bean.QuizItemEmptyNode
import com.xh.arespunc.quiz.ui.fragment.tea.bean.QuizItemNode
import com.xh.arespunc.quiz.ui.fragment.tea.bean.TeaQuizNode
import com.xh.arespunc.quiz.ui.fragment.tea.bean.TeaTimeNode
import com.xh.arespunc.quiz.util.QuizTimeUtil
import com.xh.arespunc.quiz.viewmodel.CollectViewModel
import com.xh.arespunc.router.RouteUtil
import com.xh.common.constants.UserInfo
import com.xh.common.util.GlideImageLoaderUnits
import com.xh.common.util.TimeUtil
import com.xh.sockethelper.util.Utils
import com.xh.xhcore.common.util.DensityUtil
import com.zalnerex.launcher.common.util.RippleUtil
import java.io.Serializable
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList

class TeaAllReservationAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(java.util.ArrayList()) {

    val cvm by lazy { CollectViewModel() }

    /**
     * Holds a TeaTimeNode type, not a list position; -1 means no header has been opened through
     * this adapter yet.
     */
    var curExpand = -1

    init {
        // The base adapter inflates rows by itemType, so each node's itemType must be one of these
        // four constants to get a layout.
        addItemType(TeaQuizAdapter.ITEM_TITLE, R.layout.item_title)
        addItemType(TeaQuizAdapter.ITEM_QUIZ_TITLE, R.layout.item_quiz_stu_reservation_title)
        addItemType(TeaQuizAdapter.ITEM_QUIZ_DETAIL, R.layout.item_quiz_stu_reservation_detail)
        addItemType(TeaQuizAdapter.ITEM_EMPTY, R.layout.item_quiz_empty)
        curExpand = -1
    }


    /**
     * A null item or an unregistered type binds nothing; a node whose itemType disagrees with its
     * class would fail the cast.
     */
    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        val itemType = item?.itemType
        if (itemType != null
                && itemType == TeaQuizAdapter.ITEM_TITLE) {
            bindTeaTimeNode(helper, item as TeaTimeNode)

        } else if (itemType != null
                && itemType == TeaQuizAdapter.ITEM_QUIZ_TITLE) {
            bindTeaQuizNode(helper, item as TeaQuizNode)
        } else if (itemType != null
                && itemType == TeaQuizAdapter.ITEM_QUIZ_DETAIL) {
            bindQuizItemNode(helper, item as QuizItemNode)

        } else if (itemType != null
                && itemType == TeaQuizAdapter.ITEM_EMPTY) {
            bindQuizItemEmptyNode(helper, item as QuizItemEmptyNode)
        }
    }

    /**
     * Only the first type-0 header with a matching type is expanded and recorded; other headers
     * keep their state, and if nothing matches curExpand keeps its old value.
     */
    fun expandPos(type: Int) {
        val multiItemEntities = data
        for (multiItemEntity in multiItemEntities) {
            if (multiItemEntity.itemType == 0) {
                val teaTimeNode = multiItemEntity as TeaTimeNode
                if (teaTimeNode.type == type) {
                    // The position comes from indexOf, so the node's equals decides which row is
                    // expanded.
                    expand(data.indexOf(multiItemEntity))
                    curExpand = type
                    break
                }
            }
        }

    }


    /**
     * Like expandPos(Int) but matched on title; curExpand still takes the header's type, so a
     * matched header of type 2 sets it to 2.
     */
    fun expandPos(title: String) {
        val multiItemEntities = data
        for (multiItemEntity in multiItemEntities) {
            if (multiItemEntity.itemType == 0) {
                val teaTimeNode = multiItemEntity as TeaTimeNode
                if (teaTimeNode.title == title) {
                    expand(data.indexOf(multiItemEntity))
                    curExpand = teaTimeNode.type
                    break
                }
            }
        }

    }


    /**
     * 刷新旺日的item数据
     */
    fun refreshWangriData() {
        // Collapsing and then re-expanding an open type-2 header without animation rebuilds its
        // rows from the node's current children. A closed header is left alone, and the loop stops
        // at the first type-2 header either way.
        val multiItemEntities = data
        for (multiItemEntity in multiItemEntities) {
            if (multiItemEntity.itemType == 0) {
                val teaTimeNode = multiItemEntity as TeaTimeNode
                if (teaTimeNode.type == 2) {
                    if (teaTimeNode.isExpanded) {
                        collapse(data.indexOf(multiItemEntity), false)
                        expand(data.indexOf(multiItemEntity), false)
                    }
                    break

                }
            }
        }
    }

    /**
     * Returns false when data is null or no type-0 header has type 2; otherwise it reports the
     * first such header's state.
     */
    fun isWangriExpanded(): Boolean {
        data?.let {
            val multiItemEntities = data
            for (multiItemEntity in multiItemEntities) {
                if (multiItemEntity.itemType == 0) {
                    val teaTimeNode = multiItemEntity as TeaTimeNode
                    if (teaTimeNode.type == 2) {
                        return teaTimeNode.isExpanded
                    }
                }
            }

        }

        return false
    }


    private fun bindTeaTimeNode(helper: BaseViewHolder, item: TeaTimeNode) {
        helper.itemView.setOnClickListener {
            // The position is read at click time, not bind time, because rows above shift when
            // groups open or close.
            val position = helper.adapterPosition
            if (item.isExpanded) {
                collapse(position)
                item.isExpanded = false
            } else {
                // Iterates over a copy because expand and collapse insert and remove rows in data
                // during the loop. Opening one header collapses every other TeaTimeNode.
                for (node in CopyOnWriteArrayList(data)) {
                    if (node is TeaTimeNode) {
                        if (node == item) {
                            expand(data.indexOf(node))
                            curExpand = item.type
                            item.isExpanded = true
                        } else {
                            collapse(data.indexOf(node))
                        }
                    }
                }
            }
        }
        helper.getView<TextView>(R.id.tv_time_classification).text = item.title
        // The arrow reflects isExpanded at bind time, so it changes only when this row is bound
        // again.
        helper.getView<ImageView>(R.id.iv_array).setBackgroundResource(
                if (item.isExpanded) R.mipmap.ic_16_unfold else R.mipmap.ic_16_fold)

    }


    private fun bindTeaQuizNode(helper: BaseViewHolder, item: TeaQuizNode) {
        // Card fields bind only when quiz is non-null, but the reservation click is registered in
        // every case.
        item.quiz?.let { quiz ->
            helper.getView<ConstraintLayout>(R.id.cl_main)?.run {
                // The cast needs a GridLayoutManager. The top margin is 0 for the first card under
                // a header and 48dp otherwise; for example, a card at position 5 whose position 4
                // is another TeaTimeNode gets 48dp.
                val layoutParams = this.layoutParams as GridLayoutManager.LayoutParams
                layoutParams.setMargins(
                        DensityUtil.dp2px(8f),
                        if (helper.adapterPosition > 0 && data[helper.adapterPosition - 1] is TeaTimeNode) {
                            0
                        } else {
                            DensityUtil.dp2px(48f)
                        },
                        DensityUtil.dp2px(8f),
                        DensityUtil.dp2px(8f)
                )

            }


            // Type 1 passes startTime and endTime, with end defaulting to -1. Other types pass
            // endTime and a fixed -1, and a missing start or end becomes 0.
            helper.getView<TextView>(R.id.tv_time)?.apply {
                this.text = QuizTimeUtil.getQuizTitleTimeStr(
                        if (item.quiz?.type == 1) {
                            item.quiz?.startTime ?: 0L

                        } else {
                            item.quiz?.endTime ?: 0L
                        },
                        if (item.quiz?.type == 1) {
                            item.quiz?.endTime ?: -1L

                        } else {
                            -1L
                        }
                )
            }
            helper.getView<TextView>(R.id.tv_type)?.run {
                // Only type 1 gets the first label; any other value, null included, gets the
                // second.
                this.text = when (quiz.type) {
                    1 -> {
                        "线下答疑"

                    }
                    else -> {
                        "线上回复"

                    }
                }

            }
            // The label and its visibility both depend on memberCount being null, so the view is
            // either shown with text or gone.
            helper.getView<TextView>(R.id.tv_group)?.run {
                this.text = if (item.quiz?.memberCount == null) "全体" else ""
                this.visibility = if (item.quiz?.memberCount == null) View.VISIBLE else View.GONE
            }

            // Null or 0 gives empty text; 30 gives "限30人".
            helper.getView<TextView>(R.id.tv_limit).text = if (quiz.studentLimits != null) {
                if (quiz.studentLimits != 0) "限${quiz.studentLimits}人" else ""
            } else {
                ""
            }
            helper.getView<TextView>(R.id.tv_address)?.let {
                it.text = StringBuilder().apply {
                    append("地点：")
                    append(quiz.location)
                }.toString()
            }
            helper.getView<TextView>(R.id.tv_answer)?.let {
                it.text = StringBuilder().apply {
                    append("互答：")
                    append(
                            if (quiz.replyOn == true) {
                                "开"
                            } else {
                                "关"
                            }
                    )
                }.toString()
            }
            // Only enableQuestion 1 shows the reservation text fully opaque; every other code dims
            // it to 0.3.
            val alp = if (item.quiz!!.enableQuestion == 1) {
                1.0f
            } else {
                0.3f
            }
            helper.setAlpha(R.id.tv_reservation, alp)
            // Codes 1 to 5 each map to their own message and anything else gives empty text. Code
            // 5 formats startTime, or the epoch start when startTime is null.
            val reservationStr = when (item.quiz!!.enableQuestion) {
                1 -> {
                    Utils.getString(R.string.appointment_q_a)
                }
                2 -> {
                    "你当前没有提问权限"
                }
                3 -> {
                    "已过期"
                }
                4 -> {
                    "已达人数上限"
                }
                5 -> {
                    "将于${TimeUtil.getYear2MinuteFromDate(Date(item.quiz?.startTime ?: 0))}开放预约"

                }
                else -> {
                    ""
                }
            }
            helper.setText(R.id.tv_reservation, reservationStr)
            // With this base adapter a true flag means visible, so the address row shows only for
            // type 1.
            helper.setGone(R.id.tv_address, quiz.type == 1)

        }
        helper.addOnClickListener(R.id.tv_reservation)

    }


    private fun bindQuizItemNode(helper: BaseViewHolder, item: QuizItemNode) {
        helper.getView<TextView>(R.id.tv_name)?.apply {
            this.text = item.studentName
        }

        helper.getView<TextView>(R.id.tv_time)?.run {
            // A missing createdDate is shown as the current time.
            this.text = QuizTimeUtil.getQuizItemTimeStr(item.createdDate?.toLong()
                    ?: System.currentTimeMillis())
        }
        helper.getView<TextView>(R.id.tv_reply)?.apply {
            this.text = "${item.replyCount}"
        }
        helper.getView<TextView>(R.id.tv_praise)?.run {
            this.text = "${item.likeCount}"
            this.isSelected = item.isLike == true
        }
        helper.getView<TextView>(R.id.tv_browse)?.run {
            this.text = "${item.browseCount}"

        }
        // Without a thumbnail, the pending Glide request and the drawable are cleared so a
        // recycled view does not keep the previous image.
        helper.getView<ImageView>(R.id.iv_content)?.let {
            item.thumbnail?.let { url ->
                GlideImageLoaderUnits.getInstance().loadImage(mContext, url, it)
            } ?: run {
                Glide.clear(it)
                it.setImageDrawable(null)
            }

        }
        item.difficultyName?.let {
            helper.setText(R.id.tv_difficulty, it)
        } ?: run {
            helper.setText(R.id.tv_difficulty, "")
        }
        // The difficulty text is still set, but the view is made invisible and keeps its space.
        helper.setVisible(R.id.tv_difficulty, false)
        helper.getView<ImageView>(R.id.iv_collect)?.run {
            RippleUtil.convertToRippleDrawable(this)
            // Selected only when isCollect is exactly 1; null or any other value shows it
            // unselected.
            this.isSelected = item.isCollect != null && item.isCollect == 1
        }

        // Passes this question's id with the fixed value 11, plus the ids of every question row
        // currently in data.
        helper.itemView.setOnClickListener {
            RouteUtil.startActivity("/app/quizDetail2",
                    "params",
                    QuizQuestionParamsModel(item.id!!.toInt(), 11) as Serializable,
                    "data" to getAllItemId())

        }
        // The delete view shows only when the question's userId equals the logged-in user's id.
        helper.setGone(R.id.tv_del, item.userId == UserInfo.getUserId().toLong())
        helper.addOnClickListener(R.id.tv_praise, R.id.tv_reply, R.id.iv_collect, R.id.tv_del)

    }

    /**
     * Collects the ids in list order, skipping null and zero ids; rows under a collapsed header
     * are not in data, so their ids are left out.
     */
    fun getAllItemId(): ArrayList<Int> {
        val ids = ArrayList<Int>()
        data.forEach {
            if (it is QuizItemNode) {
                if (it.id != null && it.id != 0L) {
                    ids.add(it.id!!.toInt())
                }
            }
        }
        return ids
    }

    /**
     * Every matching row is updated and redrawn. Liking adds 1 to likeCount (null counts as 0),
     * and unliking subtracts 1 (null counts as 1, giving 0); for example, 5 unliked becomes 4.
     */
    fun praise(questionId: Int, isLike: Boolean) {
        data.forEachIndexed { pos, module ->
            if (module is QuizItemNode) {
                if (module.id != null && module.id == questionId.toLong()) {
                    module.isLike = isLike
                    module.likeCount = if (isLike) {
                        (module.likeCount ?: 0) + 1
                    } else {
                        (module.likeCount ?: 1) - 1
                    }
                    notifyItemChanged(pos)
                }
            }
        }
    }

    /**
     * Stores collect as 1 or 0, the only values the collect icon's bind check reads as selected or
     * not, and redraws each matching row.
     */
    fun setCollect(questionId: Int, collect: Boolean) {
        data.forEachIndexed { pos, module ->
            if (module is QuizItemNode) {
                if (module.id != null && (module).id == questionId.toLong()) {
                    module.isCollect = if (collect) 1 else 0
                    notifyItemChanged(pos)
                }
            }
        }
    }

    /**
     * Empty rows only inflate their layout; nothing is bound.
     */
    private fun bindQuizItemEmptyNode(helper: BaseViewHolder, quizItemEmptyNode: QuizItemEmptyNode) {

    }


}
