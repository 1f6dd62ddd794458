/*
 * Drives a grouped RecyclerView list of quizzes and the questions asked in them for a teacher,
 * built on the multi-item adapter from BaseRecyclerViewAdapterHelper. Rows are top-level headings
 * (TeaTimeNode), quiz headings (TeaQuizNode), question cards (QuizItemNode) and empty
 * placeholders, and convert routes each row by its itemType to one bind method. Only the top-level
 * headings expand, and opening one collapses every other while curExpand records the type last
 * opened. Card actions open dialogs or popups that call TeaQuizListRepository or CollectViewModel
 * and, on success, patch the node in place and refresh rows. Subclasses can swap the heading and
 * card layouts.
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

open class QuizDetailAdapter: BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(ArrayList()) {
    /**
     * View types handed to addItemType; convert casts each row by this number, so a node's
     * itemType must match its class or the cast throws.
     */
    companion object {
        val ITEM_TITLE = 0
        val ITEM_QUIZ_TITLE = 1
        val ITEM_QUIZ_DETAIL = 2
        val ITEM_EMPTY = 3
    }

    /**
     * Created on the first collect tap and then shared by every card this adapter binds.
     */
    val cvm by lazy { CollectViewModel() }

    /**
     * Type of the TeaTimeNode last expanded by expandPos or a heading tap, -1 from init until
     * then; collapsing a heading leaves it unchanged.
     */
    var curExpand = 0

    /**
     * getTitleLayout and getDetailLayout are open and run here during construction, so an override
     * must return its layout without relying on the subclass's own fields, which are not yet set.
     */
    init {
        addItemType(ITEM_TITLE, R.layout.item_title)
        addItemType(ITEM_QUIZ_TITLE, getTitleLayout())
        addItemType(ITEM_QUIZ_DETAIL, getDetailLayout())
        addItemType(ITEM_EMPTY, R.layout.item_quiz_empty)
        curExpand = -1
    }

    /**
     * Rows with a null or unknown type fall through every branch and are left unbound.
     */
    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        when(item?.itemType) {
            ITEM_TITLE -> { bindTeaTimeNode(helper, item as TeaTimeNode) }
            ITEM_QUIZ_TITLE -> { bindTeaQuizNode(helper, item as TeaQuizNode) }
            ITEM_QUIZ_DETAIL -> { bindQuizItemNode(helper, item as QuizItemNode) }
            // Empty rows bind nothing; their layout is static.
            ITEM_EMPTY -> { bindQuizItemEmptyNode(helper, item as QuizItemEmptyNode) }
        }
    }

    open fun getTitleLayout() = R.layout.item_quiz_detail_title

    open fun getDetailLayout() = R.layout.item_quiz_item_detail

    /**
     * Expands the first heading whose type matches and stops there; the return leaves the whole
     * function because forEach is inline. With no match nothing changes and curExpand keeps its
     * value.
     */
    fun expandPos(type: Int) {
        data?.forEach{
            if (it.itemType == ITEM_TITLE && (it as TeaTimeNode).type == type) {
                expand(data.indexOf(it))
                curExpand = type
                return
            }
        }
    }

    /**
     * Rebinds the children of the type-2 heading by collapsing and re-expanding it without
     * animation, so changes to its sub items appear; a collapsed heading is left collapsed.
     */
    fun refreshWangriData() {
        data?.forEach{
            if (it.itemType == ITEM_TITLE && (it as TeaTimeNode).type == 2) {
                if (it.isExpanded) {
                    collapse(data.indexOf(it), false)
                    expand(data.indexOf(it), false)
                }
                return
            }
        }
    }

    /**
     * Returns false when no type-2 heading exists.
     */
    fun isWangriExpanded(): Boolean {
        data?.forEach {
            if (it.itemType == ITEM_TITLE && (it as TeaTimeNode).type == 2)
                return it.isExpanded
        }
        return false
    }

    private fun bindTeaTimeNode(helper: BaseViewHolder, item: TeaTimeNode) {
        helper.itemView.setOnClickListener {
            // Position is read at click time, not bind time, because rows above may have been
            // inserted or removed since binding.
            val pos = helper.adapterPosition
            // The expand branch walks a copy of data because expand and collapse add and remove
            // child rows in data; indexOf is taken fresh for each node since those changes shift
            // positions.
            if (item.isExpanded) {
                collapse(pos)
                item.isExpanded = false
            } else {
                //全部折叠后，展开
                CopyOnWriteArrayList(data).forEach {entity ->
                    (entity as? TeaTimeNode)?.let {node ->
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
        helper.getView<ImageView>(R.id.iv_array).setBackgroundResource(if (item.isExpanded) R.mipmap.ic_16_unfold else R.mipmap.ic_16_fold)
    }

    open fun bindTeaQuizNode(helper: BaseViewHolder, item: TeaQuizNode) {
        item.quiz?.let { quiz ->
            helper.getView<ConstraintLayout>(R.id.cl_main)?.let { cl ->
                val lp = cl.layoutParams as GridLayoutManager.LayoutParams
                // The cast requires the RecyclerView to use a GridLayoutManager. The first row
                // gets no top gap; every other quiz heading gets 16dp.
                lp.setMargins(0, if (helper.adapterPosition == 0) 0 else DensityUtil.dp2px(16f), 0, 0)
            }
            // The no-question label shows only when this quiz has no sub items.
            helper.getView<TextView>(R.id.tv_no_question)?.let { tv ->
                tv.visibility = if (item.subItems.size > 0) View.GONE else View.VISIBLE
            }

            helper.getView<TextView>(R.id.tv_time)?.let { tv ->
                val start = (if(quiz.type == 1) quiz.startTime else quiz.endTime) ?: 0L
                val end = if(quiz.type == 1) quiz.endTime ?: -1L else -1L
                tv.text = "${QuizTimeUtil.getQuizTitleTimeStr(start, end)} ${if (quiz.type == 1) "线下答疑" else "线上回复"}"
            }
            // For an offline quiz with a team and a limit of 30 this reads location / team name /
            // 限30人. teamId 0 shows the whole-group label, a limit of 0 shows the unlimited string,
            // and a null or negative limit drops the last part; elvis binds tighter than >, so
            // null becomes -1.
            helper.getView<TextView>(R.id.tv_content)?.let { tv ->
                tv.text = "${if (quiz.type == 1) "${quiz.location} / " else ""} ${if (quiz.teamId == 0L) "全体" else "${quiz.name}"}${if (quiz.studentLimits ?: -1 > -1) " / ${if (quiz.studentLimits == 0) "${mContext?.getString(R.string.unlimited_number_of_people)}" else "限${quiz.studentLimits}人"}" else ""}"
            }

            val cb = helper.getView<CheckBox>(R.id.cb_huda)
            val tvAnswer = helper.getView<TextView>(R.id.tv_answer)
            // Once endTime has passed, or is null and so read as 0, the reply toggle and its label
            // are hidden.
            if ((quiz.endTime ?: 0L) < System.currentTimeMillis()) {
                cb?.visibility = View.GONE
                tvAnswer?.visibility = View.GONE
            } else {
                cb?.visibility = View.VISIBLE
                tvAnswer?.visibility = View.VISIBLE
                cb?.setChecked(quiz.replyOn ?: false)
                // The CheckBox flips before the listener runs, so check is the requested new
                // state. The box stays disabled until the call returns, which keeps a second tap
                // from sending a competing request.
                cb?.setOnClickListener { view ->
                    val check = cb.isChecked
                    cb.isEnabled = false
                    //切换状态
                    TeaQuizListRepository.replyToggle(item.quiz?.questionPartyId ?: -1L, check, object: DataCallback<Boolean>(){
                        override fun onSuccess(data: Boolean?) {
                            cb.isEnabled = true
                            quiz.replyOn = check
                            // The toast wording follows the value the server returns, not the
                            // requested state.
                            ToastUtil.showToastMessage("${if (data == true) "开启" else "关闭"}成功")
                        }
                        override fun onError(message: String?) {
                            cb.isEnabled = true
                            // On failure the box is flipped back so it matches the unchanged
                            // replyOn.
                            cb.isChecked = !check
                        }
                    })
                }
            }
        }
    }

    open fun bindQuizItemNode(helper: BaseViewHolder, item: QuizItemNode) {
        helper.getView<ConstraintLayout>(R.id.cl_main)?.let {cl ->
            val lp = cl.layoutParams
            // Cards are square, each side half of the screen width minus 50dp; a 1080px screen at
            // density 3 gives (1080 - 150) / 2 = 465px.
            lp.width = (ScreenUtils.getScreenWidth(mContext) - DensityUtil.dp2px(50f))/2
            lp.height = (ScreenUtils.getScreenWidth(mContext) - DensityUtil.dp2px(50f))/2
        }
        helper.getView<TextView>(R.id.tv_from)?.let {tv ->
            tv.text = QuizUtil.getThreeStr(item.studentName ?: "")
        }
        helper.getView<TextView>(R.id.tv_time)?.let {tv ->
            tv.text = QuizTimeUtil.getQuizItemTimeStr(item.createdDate ?: System.currentTimeMillis())
        }
        helper.getView<TextView>(R.id.tv_comment)?.let {tv ->
            tv.text = "${item.replyCount}"
        }
        helper.getView<TextView>(R.id.tv_browse)?.let {tv ->
            tv.text = "${item.browseCount}"
        }
        helper.getView<ImageView>(R.id.iv_content)?.let { iv ->
            item.thumbnail?.let {
                GlideImageLoaderUnits.getInstance().loadImage(mContext, it, iv)
            } ?: run {
                Glide.clear(iv)
                iv.setImageDrawable(null)
            }
        }
        //审核状态
        helper.getView<ImageView>(R.id.iv_audit_status)?.let {
            it.visibility = if (item.applyPublicStatus == 1) View.VISIBLE else View.GONE
        }
        //公开按钮，状态
        helper.getView<TextView>(R.id.tv_apply_open).let { tv ->
            val applyStatus = item.applyPublicStatus
            // Three states: an already public question shows a static label, and its listener is
            // cleared so a recycled view drops an old one; applyPublicStatus 1 shows the apply
            // label, which opens the review dialog; anything else hides the button.
            if (item.isGradePublic == true || applyStatus == 1) {
                tv.visibility = View.VISIBLE
                if (item.isGradePublic == true) {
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
        //设置难度
        helper.getView<TextView>(R.id.tv_difficulty)?.let { tv ->
            tv.text = DifficultyBean.getDifficultyNameById(item.difficulty ?: 0)
            tv.setOnClickListener {
                showDifficultyDialog(tv, item)
            }
        }
        //删除提问
        helper.getView<TextView>(R.id.tv_delete)?.let { tv ->
            tv.setOnClickListener {
                showDeleteDialog(item)
            }
        }
        //收藏
        helper.getView<ImageView>(R.id.iv_collect)?.let { iv ->
            RippleUtil.convertToRippleDrawable(iv)
            iv.setImageResource(if (item.isCollect == 1) R.mipmap.ic_collect_sel else R.mipmap.ic_collect_nor)
            iv.setOnClickListener {
                // The state at tap time is sent, and the flag flips only after success, after
                // which every row is rebound.
                val isCollect = item.isCollect == 1
                // The id is narrowed to Int, with -1 for null. The fragment manager comes from the
                // top activity, which must be an AppCompatActivity or the cast throws.
                cvm.collect(item.id?.toInt() ?: -1,
                    item.teamId?.toInt(),
                    (item.teacherId?.toInt())!!,
                    isCollect,
                    (ContextMessage.getTopActivity() as AppCompatActivity).supportFragmentManager,
                    object: DataCallback<String>() {
                        override fun onSuccess(data: String?) {
                            item.isCollect = if (isCollect) 0 else 1
                            notifyDataSetChanged()
                        }
                    })
            }
        }
        //回复数
        helper.getView<TextView>(R.id.tv_comment).setOnClickListener {
            val card = ARouter.getInstance()
                .build("/app/quizReplyDetail")
            // Opens the reply page for this question; a null id is passed as 0.
            card.withInt("quizId", item.id?.toInt() ?: 0)
                .withInt("jumpType", 2)
                .withInt("sceneType", 1)
                .navigation()
        }
        //更多
        helper.getView<ImageView>(R.id.iv_more).setOnClickListener {
            showMorePop(it, item, helper.adapterPosition)
        }

        helper.itemView?.let {
            it.setOnClickListener {
                // Opens the detail page with this question's id and the ids of every card
                // currently in the list.
                RouteUtil.startActivity("/app/quizDetail2", "params", QuizQuestionParamsModel(item.id!!.toInt(), 11), "data" to getAllItemId())
            }
        }
    }

    /**
     * Collects QuizItemNode ids in list order, skipping id 0, and narrows each to Int. Only rows
     * present in data at call time are included.
     */
    open fun getAllItemId(): ArrayList<Int> {
        var list = ArrayList<Int>()
        data?.forEach {
            if (it is QuizItemNode) {
                if (it.id != 0L) list.add(it.id!!.toInt())
            }
        }
        return list
    }

    //管理
    private fun showManageDialog(item: QuizItemNode, pos: Int) {
        // The radio button starts from isGradePublic. The request carries the choice in the second
        // field, with the first field null.
        val dialog = Dialog(mContext)
        dialog.setContentView(R.layout.dialog_quiz_manage)
        dialog.findViewById<TextView>(R.id.tv_cancel)?.let { tv ->
            tv.setOnClickListener { dialog.dismiss() }
        }
        val rbOpen = dialog.findViewById<RadioButton>(R.id.rb_open)
        rbOpen.isChecked = item.isGradePublic ?: false
        dialog.findViewById<TextView>(R.id.tv_good)?.let { tv ->
            tv.setOnClickListener {
                val isOpen = rbOpen.isChecked
                Log.d("QuizDetailAdapter", "选中了${if (isOpen) "公开" else "不公开"}")
                val bean = PublicReqBean(null, isOpen, mutableListOf(item.id ?: -1L))
                TeaQuizListRepository.managePublic(bean, object: DataCallback<String>() {
                    override fun onSuccess(data: String?) {
                        ToastUtil.showToastMessage("提交成功")
                        item.isGradePublic = isOpen
                        // Local state is patched to match: public sets applyPublicStatus 2, not
                        // public sets -1. Only the row at pos, captured when the dialog opened, is
                        // rebound.
                        item.applyPublicStatus = if (isOpen) 2 else -1
                        notifyItemChanged(pos)
                    }
                })
                // The dialog closes at once, without waiting for the request.
                dialog.dismiss()
            }
        }
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    //公开审核
    private fun showApplyOpenDialog(item: QuizItemNode, pos: Int) {
        // Reuses the manage layout, with the two radio buttons relabeled as agree and refuse.
        val dialog = Dialog(mContext)
        dialog.setContentView(R.layout.dialog_quiz_manage)
        val rbOpen = dialog.findViewById<RadioButton>(R.id.rb_open)
        rbOpen?.let { rb ->
            rb.text = mContext.getString(R.string.agree_show)
        }
        dialog.findViewById<RadioButton>(R.id.rb_open_un)?.let { rb ->
            rb.text = mContext.getString(R.string.not_agree_show)
        }
        dialog.findViewById<TextView>(R.id.tv_cancel)?.let { tv ->
            tv.setOnClickListener { dialog.dismiss() }
        }
        dialog.findViewById<TextView>(R.id.tv_good)?.let { tv ->
            tv.setOnClickListener {
                val isOpen = rbOpen.isChecked
                Log.d("QuizDetailAdapter", "选中了${if (isOpen) "同意公开" else "不同意公开"}")
                // Here the decision goes in the first field (2 for agree, -1 for refuse) and the
                // second field is null, the reverse of showManageDialog.
                val type = if (isOpen) 2 else -1
                val bean = PublicReqBean(type, null,  mutableListOf(item.id ?: -1L))
                TeaQuizListRepository.managePublic(bean, object: DataCallback<String>() {
                    override fun onSuccess(data: String?) {
                        ToastUtil.showToastMessage("提交成功")
                        item.isGradePublic = isOpen
                        item.applyPublicStatus = if (isOpen) 2 else -1
                        notifyItemChanged(pos)
                    }
                })
                dialog.dismiss()
            }
        }

        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    //选择难度
    private fun showDifficultyDialog(view: TextView, item: QuizItemNode) {
        // Does nothing while the difficulty list is null.
        if (DifficultyBean.difficulties != null) {
            CommonClassificationPop().show(view, DifficultyBean.difficulties!!) {
                val bean = it as DifficultyBean
                item.id?.let { id ->
                    val type = DifficultyBean.getDifficultyIdByName(bean.name)
                    if (type != null) {
                        TeaQuizListRepository.setDifficulty(item.id!!, type, object: DataCallback<String>(){
                            override fun onSuccess(data: String?) {
                                ToastUtil.showToastMessage("设置难度成功")
                                // On success the label and item.difficulty are set from the chosen
                                // bean without rebinding the row.
                                view.text = bean.name
                                item.difficulty = bean.id
                            }
                        })
                    } else {
                        ToastUtil.showToastMessage("数据错误")
                    }
                } ?: ToastUtil.showToastMessage("questionId为空")
            }
        }
    }

    //删除提问
    private fun showDeleteDialog(item: QuizItemNode) {
        // A null id shows a toast and sends no request.
        val dialog = Dialog(mContext)
        dialog.setContentView(R.layout.dialog_quiz_delete)
        dialog.findViewById<TextView>(R.id.tv_cancel)?.let { tv ->
            tv.setOnClickListener { dialog.dismiss() }
        }
        dialog.findViewById<TextView>(R.id.tv_good)?.let { tv ->
            tv.setOnClickListener {
                //删除提问请求
                item.id?.let { id ->
                    TeaQuizListRepository.deleteQuiz(mutableListOf(item.id!!), object: DataCallback<String>(){
                        override fun onSuccess(data: String?) {
                            ToastUtil.showToastMessage("删除成功")
                            // The item is removed from its group's sub items and from the
                            // adapter's own list, and every row is rebound.
                            this@QuizDetailAdapter.data?.forEach { (it as? TeaQuizNode)?.subItems?.remove(item) }
                            this@QuizDetailAdapter.data?.remove(item)
                            notifyDataSetChanged()
                        }
                    })
                } ?: ToastUtil.showToastMessage("questionPartyId 为空")
                // The dialog closes right away, whether or not a request was sent.
                dialog.dismiss()
            }
        }

        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    private fun showMorePop(iv: View, item: QuizItemNode, pos: Int) {
        val v = LayoutInflater.from(mContext).inflate(R.layout.pop_quiz_more, null)
        // The grade-open entry is hidden on the teacher's own questions and enabled only when
        // isTeamPublic is true; the click handler repeats that check.
        v?.findViewById<AlphaTextView>(R.id.tv_grade_open)?.let {
            //班级是否可公开,老师自己的提问也不展示待定
            it.visibility = if ((item.userId == item.teacherId)) View.GONE else View.VISIBLE
            (item.isTeamPublic == true).let { state ->
                it.isEnabled = state
            }
            it.setOnClickListener{ v ->
                //待定时，不相应点击事件
                if (item.isTeamPublic == true) showManageDialog(item, pos)
            }
        }
        v?.findViewById<TextView>(R.id.tv_delete)?.let {
            it.setOnClickListener {
                //删除
                showDeleteDialog(item)
            }
        }

        // Wrap-content popup; being focusable with outside touch on lets a tap elsewhere dismiss
        // it.
        val pop = PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            isOutsideTouchable = true
            isFocusable = true
        }

        val outLocation = intArrayOf(0,0)
        iv.getLocationOnScreen(outLocation)

        // Placed from the anchor's screen position. x moves left 8dp when the grade-open entry is
        // hidden (own question), 76dp otherwise; y moves up by the anchor height and then down
        // 108dp. Example: anchor at (900, 600), height 60, density 3, entry shown, gives x = 900 -
        // 228 = 672 and y = 600 - 60 + 324 = 864.
        val offsetX = outLocation[0] - DensityUtil.dp2px(if (item.userId == item.teacherId) 8f else 76f)
        val offsetY = outLocation[1] - iv.height + DensityUtil.dp2px(108f)
        pop.showAtLocation(iv, Gravity.NO_GRAVITY, offsetX, offsetY)
    }

    //空Item
    private fun bindQuizItemEmptyNode(helper: BaseViewHolder, item: QuizItemEmptyNode) {}
}
