/*
 * Feeds a grid-style RecyclerView for a teacher's batch management screen, where convert routes
 * each entry by itemType to a bind method that styles time headers, subtitles, quiz headers, empty
 * rows or question tiles. Time headers expand and collapse through the base adapter's expand and
 * collapse at their position in data. Each QuizItemNode keeps its own selected flag. The tile
 * check box, checkedAll and getSelectedIds all work on that flag, and checkSelected reports back
 * through ISelectedCallback. Several layout params are cast to GridLayoutManager.LayoutParams, so
 * the list must use a GridLayoutManager.
 */
package com.xh.arespunc.quiz.ui.fragment.tea.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.arespunc.R
import com.xh.arespunc.quiz.ui.fragment.tea.bean.DifficultyBean
import com.xh.arespunc.quiz.ui.fragment.tea.bean.QuizItemEmptyNode
import com.xh.arespunc.quiz.ui.fragment.tea.bean.QuizItemNode
import com.xh.arespunc.quiz.ui.fragment.tea.bean.SubTitleNode
import com.xh.arespunc.quiz.ui.fragment.tea.bean.TeaQuizNode
import com.xh.arespunc.quiz.ui.fragment.tea.bean.TeaTimeNode
import com.xh.arespunc.quiz.util.QuizTimeUtil
import com.xh.arespunc.quiz.util.QuizUtil
import com.xh.arespunc.quiz.viewmodel.CollectViewModel
import com.xh.common.util.GlideImageLoaderUnits
import com.xh.common.util.ScreenUtils
import com.xh.xhcore.common.util.DensityUtil

/**
 * 老师批量管理适配器
 */
class TeaBatchManageAdapter(var callback: ISelectedCallback?) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(ArrayList()) {
    val cvm: CollectViewModel by lazy {
        CollectViewModel()
    }

    /**
     * convert casts each entity by these codes, so an entity whose itemType does not match its
     * class fails with a ClassCastException.
     */
    companion object {
        val ITEM_TITLE = 0 //标题（时间）
        val ITEM_QUIZ_TITLE = 1 //问题标题
        val ITEM_QUIZ_DETAIL = 2 //问题详情
        val ITEM_EMPTY = 3 //空状态
        val ITEM_SUB_TITLE = 5 //二级标题
    }

    /**
     * Holds the TeaTimeNode type last expanded through expandPos, with -1 meaning none yet;
     * collapsing does not change it.
     */
    var curExpand = -1

    init {
        addItemType(ITEM_TITLE, R.layout.item_title)
        addItemType(ITEM_SUB_TITLE, R.layout.item_sub_title)
        addItemType(ITEM_QUIZ_TITLE, R.layout.item_quiz_detail_title)
        addItemType(ITEM_QUIZ_DETAIL, R.layout.adapter_tea_apply)
        addItemType(ITEM_EMPTY, R.layout.item_quiz_empty)

        curExpand = -1
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        // A null item, or a type with no branch here, leaves the holder unbound.
        when (item?.itemType) {
            ITEM_TITLE -> {
                bindTeaTimeNode(helper, item as TeaTimeNode)
            }
            ITEM_QUIZ_TITLE -> {
                bindTeaQuizNode(helper, item as TeaQuizNode)
            }
            ITEM_QUIZ_DETAIL -> {
                bindQuizItemNode(helper, item as QuizItemNode)
            }
            ITEM_EMPTY -> {
                bindQuizItemEmptyNode(helper, item as QuizItemEmptyNode)
            }
            ITEM_SUB_TITLE -> {
                bindSubTitleNode(helper, item as SubTitleNode)
            }
        }
    }

    /**
     * 展开指定类型下的问题
     */
    fun expandPos(type: Int) {
        // Only the first header with a matching type is expanded. The return exits expandPos
        // itself from the inline forEach, and when nothing matches curExpand keeps its old value.
        data?.forEach { item ->
            if (item.itemType == ITEM_TITLE) {
                if ((item as TeaTimeNode).type == type) {
                    val index = data.indexOf(item)
                    expand(index)
                    curExpand = type
                    return
                }
            }
        }
    }

    /**
     * 刷新类型为2的时间分组（展开时收起再展开）
     */
    fun refreshWangriData() {
        // Looks only at the first type-2 header. Collapsing and then expanding it without
        // animation removes its child rows and inserts them again from its current subItems. A
        // collapsed header is left alone.
        data?.forEach { item ->
            if (item.itemType == ITEM_TITLE) {
                if ((item as TeaTimeNode).type == 2) {
                    if (item.isExpanded) {
                        val index = data.indexOf(item)
                        collapse(index, false)
                        expand(index, false)
                    }
                    return
                }
            }
        }
    }

    /**
     * 类型为2的时间分组是否展开
     */
    fun isWangriExpanded(): Boolean {
        // Gives false when data is null or holds no type-2 header.
        data?.forEach { item ->
            if (item.itemType == ITEM_TITLE) {
                if ((item as TeaTimeNode).type == 2) {
                    return item.isExpanded
                }
            }
        }
        return false
    }

    /**
     * 时间标题
     */
    private fun bindTeaTimeNode(helper: BaseViewHolder, item: TeaTimeNode) {
        // Adds a 24dp top gap above every time header.
        val layoutParams: GridLayoutManager.LayoutParams = helper.getView<LinearLayout>(R.id.ll_main).layoutParams as GridLayoutManager.LayoutParams
        layoutParams.setMargins(0, DensityUtil.dp2px(24F), 0, 0)
        helper.getView<TextView>(R.id.tv_time_classification).text = item.title
        helper.getView<ImageView>(R.id.iv_array)?.visibility = View.GONE
    }

    /**
     * 二级标题
     */
    private fun bindSubTitleNode(helper: BaseViewHolder, item: SubTitleNode) {
        helper.getView<TextView>(R.id.tv_sub_title)?.let {
            it.text = item.title
            val layoutParams: LinearLayout.LayoutParams = it.layoutParams as LinearLayout.LayoutParams
            //设置标题的marginTop
            var marginTop = 24F
            //上一个item是否是时间标题
            if (helper.adapterPosition > 0) {
                // A subtitle placed right after a time header gets 8dp; after any other row, or at
                // position 0, it gets 24dp.
                marginTop = if (data[helper.adapterPosition - 1] is TeaTimeNode) 8F else 24F
            }
            layoutParams.setMargins(0, DensityUtil.dp2px(marginTop), 0, 0)
        }
    }

    /**
     * 老师端问题标题
     */
    private fun bindTeaQuizNode(helper: BaseViewHolder, item: TeaQuizNode) {
        // Without a quiz the method returns before any view is touched.
        val quiz = item.quiz ?: return
        //设置约束布局 间距
        helper.getView<ConstraintLayout>(R.id.cl_main)?.let {
            val layoutParams: GridLayoutManager.LayoutParams = it.layoutParams as GridLayoutManager.LayoutParams
            layoutParams.setMargins(0, DensityUtil.dp2px(16F), 0, 0)
        }
        //无问题
        helper.getView<TextView>(R.id.tv_no_question)?.visibility = if (item.subItems.size > 0) View.GONE else View.VISIBLE
        //时间
        helper.getView<TextView>(R.id.tv_time)?.let {
            //线下答疑显示开始时间
            it.text = QuizTimeUtil.getQuizTitleTimeStr(if (quiz.type == 1) quiz.startTime ?: 0
            else quiz.endTime ?: 0, if (quiz.type == 1) quiz.endTime ?: -1 else -1) + " " + if (quiz.type == 1) "线下答疑" else "线上回复"
        }
        //内容
        helper.getView<TextView>(com.xh.player.R.id.tv_content)?.let {
            //地点 + 班级 + 人数限制
            it.text = (if (quiz.type == 1) quiz.location + " / " else "") + " " + (if (quiz.teamId == 0L) "全体" else quiz.name) + (if ((quiz.studentLimits ?: -1) > -1) {
                if (quiz.studentLimits == 0) {
                    " / " + mContext?.getString(R.string.unlimited_number_of_people)
                } else " / 限" + quiz.studentLimits + "人"
            } else "")
        }
        // Batch mode hides both the answer label and the cb_huda box.
        helper.getView<View>(R.id.tv_answer)?.visibility = View.GONE
        //批量管理隐藏该选框
        helper.getView<CheckBox>(R.id.cb_huda)?.visibility = View.GONE
    }

    /**
     * 老师端问题详情
     */
    private fun bindQuizItemNode(helper: BaseViewHolder, item: QuizItemNode) {
        //设置约束布局 尺寸与背景
        helper.getView<ConstraintLayout>(R.id.cl_main)?.let {
            val layoutParams = it.layoutParams
            // Appointment tiles are squares of (screen width − 50dp)/2 on a flat white_6 color. On
            // a 1080px screen at density 3 that is (1080−150)/2 = 465px. Other tiles use
            // (1080−192)/2 = 444px with the bg_tea_quiz_detail drawable.
            if ((item.appointmentTime ?: 0) > 0) {
                layoutParams.width = (ScreenUtils.getScreenWidth(mContext) - DensityUtil.dp2px(50F)) / 2
                layoutParams.height = (ScreenUtils.getScreenWidth(mContext) - DensityUtil.dp2px(50F)) / 2
                it.background = null
                it.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white_6))
            } else {
                layoutParams.width = (ScreenUtils.getScreenWidth(mContext) - DensityUtil.dp2px(64F)) / 2
                layoutParams.height = (ScreenUtils.getScreenWidth(mContext) - DensityUtil.dp2px(64F)) / 2
                it.background = ContextCompat.getDrawable(mContext, R.drawable.bg_tea_quiz_detail)
            }
        }
        helper.getView<ConstraintLayout>(R.id.cl_bg)?.run {
            if ((item.appointmentTime ?: 0) > 0) {
                // Appointment tiles keep 1dp padding on all sides, while others get 8dp at top and
                // bottom.
                setPadding(DensityUtil.dp2px(1F), DensityUtil.dp2px(1F), DensityUtil.dp2px(1F), DensityUtil.dp2px(1F));
            } else {
                setPadding(DensityUtil.dp2px(1F), DensityUtil.dp2px(8F), DensityUtil.dp2px(1F), DensityUtil.dp2px(8F));
            }
        }
        //申请人姓名
        helper.getView<TextView>(R.id.tv_apply_person_name)?.let {
            it.text = QuizUtil.getThreeStr(item.studentName ?: "")
        }
        //申请时间
        helper.getView<TextView>(R.id.tv_time)?.let {
            it.text = QuizTimeUtil.getQuizItemTimeStr(item.createdDate ?: 0)
        }
        //缩略图
        helper.getView<ImageView>(R.id.iv_content)?.let {
            val thumbnail = item.thumbnail
            // With no thumbnail, the pending Glide request and the image are cleared so a recycled
            // tile does not show the previous picture.
            thumbnail?.let { url -> GlideImageLoaderUnits.getInstance().loadImage(mContext, url, it) } ?: run {
                Glide.clear(it)
                it.setImageDrawable(null)
            }
        }
        //难易度
        helper.getView<TextView>(R.id.tv_difficulty)?.let {
            // The difficulty text is filled in but stays hidden.
            it.visibility = View.GONE
            it.text = DifficultyBean.getDifficultyNameById(item.difficulty ?: 0)
        }
        //选择框 (the layout is shared with TeaApplyAdapter, whose check box is cb_select)
        helper.getView<View>(R.id.cb_select)?.visibility = View.GONE
        // Setting isChecked here can fire the listener left from this view's previous binding. The
        // isPressed check below stops that programmatic change from writing into the old item.
        helper.getView<CheckBox>(R.id.cb_collect)?.let {
            it.isChecked = item.selected ?: false
            it.setOnCheckedChangeListener { buttonView, isChecked ->
                if (buttonView.isPressed) {
                    item.selected = isChecked
                    checkSelected(isChecked)
                }
                // Tracking runs on every change, programmatic ones included.
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
            }
        }
    }

    /**
     * 全选
     */
    fun checkedAll(checked: Boolean): Boolean {
        // Returns true when at least one QuizItemNode changed. A null selected differs from both
        // values, so it is always set. The whole list is refreshed even when nothing changed, and
        // ISelectedCallback is not called.
        var result = false
        if (data != null) {
            data.forEach {
                if (it !is QuizItemNode) return@forEach
                if (it.selected != checked) {
                    it.selected = checked
                    result = true
                }
            }
            notifyDataSetChanged()
        }
        return result
    }

    /**
     * 获取所有选中的id
     */
    fun getSelectedIds(): List<Long> {
        // Keeps data order, and a QuizItemNode with a null id adds -1.
        val result = ArrayList<Long>()
        data?.forEach { item ->
            if (item !is QuizItemNode) return@forEach
            if (item.selected == true) {
                result.add(item.id ?: -1)
            }
        }
        return result
    }

    /**
     * 是否有选中，是否全部选中
     */
    private fun checkSelected(isChecked: Boolean) {
        // Any selected QuizItemNode makes hasSelected true, and any unselected one makes
        // allSelected false. Selected nodes skip the allSelected line through the early return.
        var allSelected = true
        var hasSelected = false
        data?.forEach {
            if (it !is QuizItemNode) return@forEach
            if (it.selected == true) {
                hasSelected = true
                return@forEach
            }
            allSelected = false
        }
        // A check always reports hasSelected true, and an uncheck always reports allSelected
        // false. For example, unchecking one of three tiles while another stays selected reports
        // hasSelected true and allSelected false.
        callback?.hasSelected(if (!isChecked) hasSelected else true)
        callback?.allSelected(if (isChecked) allSelected else false)
    }

    /**
     * Empty rows show their layout as inflated, with nothing bound.
     */
    private fun bindQuizItemEmptyNode(helper: BaseViewHolder, item: QuizItemEmptyNode) {

    }


    /**
     * Called only from checkSelected, so it fires after a user taps a tile box and not after
     * checkedAll.
     */
    interface ISelectedCallback {
        fun allSelected(all: Boolean)
        fun hasSelected(has: Boolean)
    }


}
