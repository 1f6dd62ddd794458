/*
 * Adapter for a RecyclerView list that mixes four row kinds: collapsible time-group headers,
 * session headers, square question cards laid out by a GridLayoutManager, and empty rows. Header
 * rows rely on the base adapter's expand/collapse, which inserts or removes a header's sub-items
 * inside the shared `data` list, so positions shift after every toggle. Card and session rows
 * start network calls through TeaQuizListRepository or CollectViewModel. On success, each callback
 * changes the node object in `data` and then calls notifyItemChanged or notifyDataSetChanged so
 * the row redraws from that node. Dialogs and the popup are built on demand from `mContext` each
 * time they open.
 */
package com.xh.arespunc.quiz.ui.fragment.tea.adapter

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.xh.arespunc.R
import com.xh.arespunc.quiz.data.model.QuizQuestionParamsModel
import com.xh.arespunc.quiz.data.repository.TeaQuizListRepository
import com.xh.arespunc.quiz.ui.fragment.tea.bean.DifficultyBean
import com.xh.arespunc.quiz.ui.fragment.tea.bean.PublicReqBean
import com.xh.arespunc.quiz.ui.fragment.tea.bean.QuizItemEmptyNode
import com.xh.arespunc.quiz.ui.fragment.tea.bean.QuizItemNode
import com.xh.arespunc.quiz.ui.fragment.tea.bean.TeaQuizNode
import com.xh.arespunc.quiz.ui.fragment.tea.bean.TeaTimeNode
import com.xh.arespunc.quiz.ui.pop.CommonClassificationPop
import com.xh.arespunc.quiz.util.QuizTimeUtil
import com.xh.arespunc.quiz.util.QuizUtil
import com.xh.arespunc.quiz.viewmodel.CollectViewModel
import com.xh.arespunc.router.RouteUtil
import com.xh.common.http.DataCallback
import com.xh.common.util.ContextMessage
import com.xh.common.util.GlideImageLoaderUnits
import com.xh.common.util.ScreenUtils
import com.xh.common.util.ToastUtil
import com.xh.common.widget.AlphaTextView
import com.xh.xhcore.common.util.DensityUtil
import com.zalnerex.launcher.common.util.RippleUtil
import java.util.concurrent.CopyOnWriteArrayList

class TeaQuizAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(ArrayList()) {
    /**
     * Created lazily, on the first tap of a collect icon.
     */
    val cvm by lazy { CollectViewModel() }

    /**
     * Holds the `type` of the header that was last expanded, not its adapter position. It starts
     * at -1, which means nothing has been expanded yet.
     */
    var curExpand = -1
    /**
     * Picks the binder from `itemType`. A null item, or a type not registered in init, binds
     * nothing. Each cast assumes that every entity reporting a given type really is the matching
     * node class.
     */
    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        when (item?.itemType) {
            ITEM_TITLE -> bindTeaTimeNode(helper, item as TeaTimeNode)
            ITEM_QUIZ_TITLE -> bindTeaQuizNode(helper, item as TeaQuizNode)
            ITEM_QUIZ_DETAIL -> bindQuizItemNode(helper, item as QuizItemNode)
            ITEM_EMPTY -> bindQuizItemEmptyNode(helper, item as QuizItemEmptyNode)
        }
    }

    /**
     * Expands only the first header whose `type` matches. Other open headers are left as they are,
     * unlike the click path in bindTeaTimeNode. The `return` inside forEach leaves the whole
     * method, so later headers are never checked.
     */
    fun expandPos(type: Int) {
        data?.let { list ->
            list.forEach { entity ->
                if (entity.itemType == ITEM_TITLE) {
                    // Smart cast, so that `type` can be read; it is safe because the itemType
                    // check above matched.
                    entity as TeaTimeNode
                    if (entity.type == type) {
                        // indexOf runs on the live list, so the position is correct even if
                        // earlier headers are currently expanded.
                        expand(list.indexOf(entity))
                        curExpand = type
                        return
                    }
                }
            }
        }
    }

    /**
     * 刷新往日数据
     */
    fun refreshWangriData() {
        // Only the first header with type 2 is handled. If none exists, or `data` is null, nothing
        // happens.
        data?.let { list ->
            list.forEach { entity ->
                if (entity.itemType == ITEM_TITLE) {
                    entity as TeaTimeNode
                    if (entity.type == 2) {
                        if(entity.isExpanded){
                            // The collapse-then-expand pair on the same index removes the old
                            // child rows and inserts the header's current sub-items, both with the
                            // false flag. If the header is collapsed, nothing changes and the new
                            // children appear on its next expand.
                            collapse(list.indexOf(entity),false)
                            expand(list.indexOf(entity),false)
                        }
                        return
                    }
                }
            }
        }
    }

    /**
     * 往日是否打开
     */
    fun isWangriExpanded(): Boolean {
        // Returns false when `data` is null or when no header has type 2. Otherwise it returns the
        // expanded flag of the first such header.
        data?.let { list ->
            list.forEach { entity ->
                if (entity.itemType == ITEM_TITLE) {
                    entity as TeaTimeNode
                    if (entity.type == 2) {
                        return entity.isExpanded
                    }
                }
            }
        }
        return false
    }


    /**
     * The whole header row toggles. Expanding one header collapses every other TeaTimeNode, so at
     * most one group stays open after a click.
     */
    private fun bindTeaTimeNode(helper: BaseViewHolder, item: TeaTimeNode) {
        //点击 展开/收起
        helper.itemView.setOnClickListener {

            //原本展开的话 收起
            if (item.isExpanded) {
                // Uses the holder's current adapter position, not a position captured at bind
                // time, because expanding other headers shifts this row.
                collapse(helper.adapterPosition)
                item.isExpanded = false
            } else {
                //展开 先收起 所有的展开
                val list = CopyOnWriteArrayList(data)
                list.forEach {
                    if (it is TeaTimeNode) {
                        if (it == item) {
                            expand(data.indexOf(it))
                            curExpand = item.type
                            item.isExpanded = true
                        } else {
                            collapse(data.indexOf(it))
                        }
                    }
                }


            }
        }
        // The arrow icon reflects `isExpanded` only when the row is bound again, which happens
        // when the adapter refreshes it.
        helper.getView<TextView>(R.id.tv_time_classification).text = item.title
        helper.getView<ImageView>(R.id.iv_array)
            .setBackgroundResource(if (item.isExpanded) R.mipmap.ic_16_unfold else R.mipmap.ic_16_fold)
    }

    private fun bindTeaQuizNode(helper: BaseViewHolder, item: TeaQuizNode) {
        item.quiz?.let { quiz ->
            helper.getView<ConstraintLayout>(R.id.cl_main)?.let { container ->
                val params = container.layoutParams as GridLayoutManager.LayoutParams
                val pos = helper.adapterPosition
                // The top margin is 0 when the previous row is a time header, so a session
                // directly under its header sits flush. Otherwise it is 48dp; for example, the
                // second session in a group gets 48dp above it.
                params.setMargins(DensityUtil.dp2px(8f), if(pos > 0 && data[pos - 1] is TeaTimeNode) 0 else DensityUtil.dp2px(48f), DensityUtil.dp2px(8f), DensityUtil.dp2px(8f))
            }
            helper.getView<TextView>(R.id.tv_time)?.let { tv ->
                val startTime = if (quiz.type == 1) quiz.startTime ?: 0L else quiz.endTime ?: 0L
                val endTime = if(quiz.type == 1) quiz.endTime ?: -1L else -1L
                tv.text = QuizTimeUtil.getQuizTitleTimeStr(startTime, endTime)
            }
            helper.getView<TextView>(R.id.tv_type)?.let { tv ->
                tv.text = if (quiz.type == 1) "线下答疑" else "线上回复"
            }
            helper.getView<TextView>(R.id.tv_group)?.let { tv ->
                tv.text = if (quiz.teamId == 0L) "全体" else "${quiz.name}"
            }
            helper.getView<TextView>(R.id.tv_count)?.let { tv ->
                tv.visibility = if ((quiz.studentLimits ?: -1) > -1) View.VISIBLE else View.GONE
                tv.text = if (quiz.studentLimits == 0) tv.context?.getString(R.string.unlimited_number_of_people)
                    ?: "" else "限${quiz.studentLimits}人"
            }
            helper.getView<TextView>(R.id.tv_address)?.let { tv ->
                tv.text = "地点：${quiz.location}"
                // The location line only appears for type 1 sessions.
                tv.visibility = if (quiz.type == 1) View.VISIBLE else View.GONE
            }
            val iv_huda: ImageView? = helper.getView(R.id.iv_huda)
            val cb_huda: CheckBox? = helper.getView(R.id.cb_huda)
            val tv_answer: TextView? = helper.getView(R.id.tv_answer)
            //替换后比较
            if ((quiz.endTime ?: 0L) < System.currentTimeMillis()) {
                iv_huda?.visibility = View.GONE
                cb_huda?.visibility = View.GONE
                tv_answer?.visibility = View.GONE
            } else {
                iv_huda?.visibility = View.VISIBLE
                cb_huda?.visibility = View.VISIBLE
                tv_answer?.visibility = View.VISIBLE
                // A null replyOn shows as unchecked.
                cb_huda?.isChecked = quiz.replyOn ?: false
                cb_huda?.setOnClickListener {
                    // `temp` already holds the state after the click toggled the box. Disabling
                    // the box blocks further taps until the request answers.
                    val temp = cb_huda.isChecked
                    cb_huda.isEnabled = false

                    // A missing questionPartyId is sent as -1.
                    val id = item.quiz?.questionPartyId ?: -1L
                    TeaQuizListRepository.replyToggle(
                        id,
                        temp,
                        object : DataCallback<Boolean>() {
                            // The toast reports the state the server returned, not `temp`.
                            override fun onSuccess(data: Boolean?) {
                                cb_huda.isEnabled = true
                                ToastUtil.showToastMessage("${if (data == true) "开启" else "关闭"}成功")
                            }

                            override fun onError(errorMsg: String?) {
                                cb_huda.isEnabled = true
                                // Flips the box back to its pre-click state; for example, if the
                                // click turned it on (temp true), it is set off again.
                                cb_huda.isChecked = temp != true
                            }
                        })
                }
            }
        }
    }

    /**
     * Grid cards are squares. The side is the screen width minus dp2px(64f), halved for two
     * columns. With a 1080px screen and dp2px(64f) of 192, each side is 444px.
     */
    private fun bindQuizItemNode(helper: BaseViewHolder, item: QuizItemNode) {
        helper.getView<ConstraintLayout>(R.id.cl_main)?.let { v ->
            v.layoutParams.apply {
                width = (ScreenUtils.getScreenWidth(mContext) - DensityUtil.dp2px(64f)) / 2
                height = (ScreenUtils.getScreenWidth(mContext) - DensityUtil.dp2px(64f)) / 2
            }
        }
        helper.getView<TextView>(R.id.tv_user)?.let { tv ->
            tv.text = QuizUtil.getThreeStr(item.studentName ?: "")
        }
        helper.getView<TextView>(R.id.tv_time)?.let { tv ->
            tv.text = QuizTimeUtil.getQuizItemTimeStr(item.createdDate ?: System.currentTimeMillis())
        }
        helper.getView<TextView>(R.id.tv_huda)?.let { tv ->
            tv.text = "${item.replyCount}"
        }
        helper.getView<TextView>(R.id.tv_browse)?.let { tv ->
            tv.text = "${item.browseCount}"
        }
        // Rows are recycled, so a card with no thumbnail cancels any pending load and clears the
        // image. Without this it could show the previous item's picture.
        helper.getView<ImageView>(R.id.iv_content)?.let { iv ->
            item.thumbnail?.let {
                GlideImageLoaderUnits.getInstance().loadImage(mContext, it, iv)
            } ?: run {
                Glide.clear(iv)
                iv.setImageDrawable(null)
            }
        }
        helper.getView<ImageView>(R.id.iv_audit_status)?.let { iv ->
            iv.visibility = if (item.applyPublicStatus == 1) View.VISIBLE else View.GONE
        }
        helper.getView<TextView>(R.id.tv_apply_open).let { tv ->
            val isPublic = item.isGradePublic == true
            // There are three states. A public item shows a passive label with no listener. Status
            // 1 shows an apply button that opens showApplyOpenDialog. Anything else hides the
            // view. The listener is cleared in the public case because a recycled view may still
            // hold an earlier one.
            if (isPublic || item.applyPublicStatus == 1) {
                tv.visibility = View.VISIBLE
                if (isPublic) {
                    tv.text = mContext?.getString(R.string.had_show)
                    tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_349054))
                    tv.setBackgroundResource(R.drawable.bg_apply_open_btn_f4fcef)
                    tv.setOnClickListener(null)
                } else {
                    tv.text = mContext?.getString(R.string.apply_show)
                    tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_EB9A00))
                    tv.setBackgroundResource(R.drawable.bg_apply_open_btn_fff5e3)
                    tv.setOnClickListener {
                        showApplyOpenDialog(item, helper.adapterPosition)
                    }
                }
            } else {
                tv.visibility = View.GONE
            }
        }
        helper.getView<TextView>(R.id.tv_difficulty)?.let { tv ->
            tv.text = DifficultyBean.getDifficultyNameById(item.difficulty ?: 0)
            tv.setOnClickListener {
                showDifficultyDialog(it as TextView, item)
            }
        }
        helper.getView<TextView>(R.id.tv_delete)?.let {
            it.setOnClickListener { v ->
                showDeleteDialog(item)
            }
        }
        helper.getView<ImageView>(R.id.iv_collect)?.let {
            RippleUtil.convertToRippleDrawable(it)
            it.setImageResource(if (item.isCollect == 1) R.mipmap.ic_collect_sel else R.mipmap.ic_collect_nor)
            it.setOnClickListener { v ->
                var newState: Boolean = item.isCollect == 1
                cvm.collect(
                    item.id?.toInt() ?: -1,
                    item.teamId?.toInt(),
                    item.teacherId!!.toInt(),
                    newState,
                    (ContextMessage.getTopActivity() as AppCompatActivity).supportFragmentManager,
                    object : DataCallback<String>() {
                        override fun onSuccess(data: String?) {
                            item.isCollect = if (newState) 0 else 1
                            // Redraws every row, even though only this card's icon changed.
                            notifyDataSetChanged()
                        }
                    }
                )
            }
        }
        // The reply-count view doubles as a link to the reply detail route. A missing id is sent
        // as 0.
        helper.getView<TextView>(R.id.tv_huda).setOnClickListener {
            val postcard = ARouter.getInstance().build("/app/quizReplyDetail")
            postcard.withInt("quizId",item.id?.toInt()?:0)
                .withInt("jumpType",2)
                .withInt("sceneType",1)
                .navigation()
        }
        helper.getView<ImageView>(R.id.iv_more).setOnClickListener {
            showMorePop(it, item, helper.adapterPosition)
        }
        helper.itemView?.setOnClickListener {
            // Passes the ids of every loaded card, so the detail screen can page through the same
            // list.
            RouteUtil.startActivity("/app/quizDetail2", "params", QuizQuestionParamsModel(item.id!!.toInt(), 11), Pair("data", getAllItemId()))
        }
    }

    /**
     * 获取所有的Item 内容的Id
     */
    private fun getAllItemId(): ArrayList<Int> {
        // Only QuizItemNode rows count, and ids equal to 0 are skipped. Cards inside collapsed
        // groups are absent from `data`, so they are not included.
        val temp = arrayListOf<Int>()
        data?.let {
            it.forEach { item ->
                if (item is QuizItemNode && item.id != 0L)
                    temp.add(item.id!!.toInt())
            }
        }
        return temp
    }

    /**
     * 公开
     */
    private fun showManageDialog(item: QuizItemNode, pos: Int) {
        // It reuses the layout from the apply dialog, with the open option preset from
        // isGradePublic.
        val dialog = Dialog(mContext)
        dialog.setContentView(R.layout.dialog_quiz_manage)
        dialog.findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener {
            dialog.dismiss()
        }
        val rb_open = dialog.findViewById<RadioButton>(R.id.rb_open)
        rb_open.isChecked = item.isGradePublic ?: false
        dialog.findViewById<TextView>(R.id.tv_ok)?.setOnClickListener {
            val temp = rb_open.isChecked
            Log.d("xhhyj", "选中了${if (temp) "公开" else "不公开"}")
            val li = mutableListOf(item.id ?: -1L)
            // The public flag goes in the second field, and the first field is null, the reverse
            // of showApplyOpenDialog.
            val req = PublicReqBean(null, temp, li)
            TeaQuizListRepository.managePublic(req, object : DataCallback<String>() {
                override fun onSuccess(data: String?) {
                    ToastUtil.showToastMessage("提交成功")
                    item.isGradePublic = temp
                    // On success the item becomes public with status 2, or not public with status
                    // -1, matching the values the apply dialog uses.
                    item.applyPublicStatus = if (temp) 2 else -1
                    notifyItemChanged(pos)
                }
            })
            // The dialog closes right away, without waiting for the request. A failed request only
            // leaves the item unchanged.
            dialog.dismiss()
        }
        // A transparent window background lets the layout's own background shape show.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    /**
     * 申请公开
     */
    private fun showApplyOpenDialog(item: QuizItemNode, pos: Int) {
        val dialog = Dialog(mContext)
        dialog.setContentView(R.layout.dialog_quiz_manage)
        // Same layout as showManageDialog, with the two radio buttons relabelled for approving or
        // rejecting.
        val rb_open = dialog.findViewById<RadioButton>(R.id.rb_open)
        rb_open?.text = mContext.getString(R.string.agree_show)
        val rb_openUn = dialog.findViewById<RadioButton>(R.id.rb_open_un)
        rb_openUn?.text = mContext.getString(R.string.not_agree_show)
        dialog.findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener {
            dialog.dismiss()
        }
        dialog.findViewById<TextView>(R.id.tv_ok)?.setOnClickListener {
            val temp = rb_open.isChecked
            Log.d("xhhyj", "选中了${if (temp) "同意公开" else "不同意公开"}")
            // Rejecting sends -1 and approving sends 2. The flag slot is left null.
            val tempStatus = if (temp) 2 else -1
            val list = mutableListOf(item.id ?: -1L)
            val apply = PublicReqBean(tempStatus, null, list)
            TeaQuizListRepository.managePublic(apply, object : DataCallback<String>() {
                override fun onSuccess(data: String?) {
                    ToastUtil.showToastMessage("提交成功")
                    item.isGradePublic = temp
                    item.applyPublicStatus = if (temp) 2 else -1
                    notifyItemChanged(pos)
                }
            })
            dialog.dismiss()
        }
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    /**
     * 选择难度
     */
    private fun showDifficultyDialog(view: TextView, item: QuizItemNode) {
        // If the difficulty list is null, no popup appears.
        DifficultyBean.difficulties?.let { list ->
            CommonClassificationPop().run {
                show(view, list, { b ->
                    item.id?.let { id ->
                        DifficultyBean.getDifficultyIdByName((b as DifficultyBean).name)?.let { di ->
                            TeaQuizListRepository.setDifficulty(id, di, object : DataCallback<String>() {
                                override fun onSuccess(data: String?) {
                                    ToastUtil.showToastMessage("设置难度成功")
                                    view.text = b.name
                                    // The stored difficulty is the bean's own id, while the
                                    // request sent `di` from the name lookup.
                                    item.difficulty = b.id
                                }
                            })
                        } ?: ToastUtil.showToastMessage("数据错误")
                    } ?: ToastUtil.showToastMessage("questionId为空")
                })
            }
        }
    }

    /**
     * 问答删除
     */
    private fun showDeleteDialog(item: QuizItemNode) {
        val dialog = Dialog(mContext)
        dialog.setContentView(R.layout.dialog_quiz_delete)
        dialog.findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener {
            dialog.dismiss()
        }
        dialog.findViewById<TextView>(R.id.tv_ok)?.setOnClickListener {
            // Without an id, no request is sent, but the dialog still closes.
            item.id?.let { r ->
                TeaQuizListRepository.deleteQuiz(mutableListOf(r), object : DataCallback<String>() {
                    override fun onSuccess(data: String?) {
                        ToastUtil.showToastMessage("删除成功")
                        // The item is removed both from every session node's subItems and from the
                        // flat list. If it stayed in subItems, a later collapse and expand would
                        // insert it again.
                        this@TeaQuizAdapter.data?.forEach { (it as? TeaQuizNode)?.subItems?.remove(item) }
                        this@TeaQuizAdapter.data?.remove(item)
                        notifyDataSetChanged()
                    }
                })
            } ?: ToastUtil.showToastMessage("questionPartyId 为空")

            dialog.dismiss()
        }
        val window = dialog.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    /**
     * 显示更多
     */
    private fun showMorePop(clickView: View, item: QuizItemNode, pos: Int) {
        // The popup content is inflated without a parent, so it is sized by WRAP_CONTENT alone.
        val contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_quiz_more, null)
        contentView?.findViewById<AlphaTextView>(R.id.tv_apply_open)?.let { tv ->
            tv.visibility = if(item.userId == item.teacherId) View.GONE else View.VISIBLE
            tv.isEnabled = item.isTeamPublic?:false
            tv.setOnClickListener {v ->
                if(item.isTeamPublic == true){
                    showManageDialog(item,pos)
                }
            }
        }

        contentView?.findViewById<TextView>(R.id.tv_delete)?.let {
            it.setOnClickListener { v ->
                showDeleteDialog(item)
            }
        }
        val popWindow = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        popWindow.isOutsideTouchable = true
        // Focusable together with outside-touchable lets a tap outside, or back, dismiss the
        // popup.
        popWindow.isFocusable = true
        val loc = IntArray(2)
        clickView.getLocationOnScreen(loc)
        // The x offset is 8dp when the apply row is hidden and 76dp when it is shown. The y
        // position is the view's top minus its height plus 108dp.
        popWindow.showAtLocation(clickView, Gravity.NO_GRAVITY,
            loc[0] - DensityUtil.dp2px(if(item.userId == item.teacherId) 8f else 76f),loc[1]-clickView.height+DensityUtil.dp2px(108f))
    }


    /**
     * Empty rows bind nothing, so their layout shows as inflated.
     */
    private fun bindQuizItemEmptyNode(helper: BaseViewHolder, item: QuizItemEmptyNode) {

    }

    /**
     * View-type keys. Each node's `itemType` must equal one of these for convert to bind it.
     */
    companion object {
        val ITEM_TITLE = 0
        val ITEM_QUIZ_TITLE = 1
        val ITEM_QUIZ_DETAIL = 2
        val ITEM_EMPTY = 3
    }

    /**
     * Registers a layout for each type. BaseMultiItemQuickAdapter needs this mapping to inflate a
     * row for that itemType.
     */
    init {
        addItemType(ITEM_TITLE, R.layout.item_title)
        addItemType(ITEM_QUIZ_TITLE, R.layout.item_quiz_tea_title)
        addItemType(ITEM_QUIZ_DETAIL, R.layout.item_quiz_tea_detail)
        addItemType(ITEM_EMPTY, R.layout.item_quiz_empty)
    }
}
