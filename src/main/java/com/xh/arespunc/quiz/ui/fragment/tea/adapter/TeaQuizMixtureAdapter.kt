/*
 * Drives a teacher-side Q&A list in a multi-type RecyclerView adapter: init ties each type
 * constant to a layout, and convert sends each entity to a binder by its itemType. Group headers
 * (QuizAppointmentNode, QuizNaNode) open and close like an accordion, so opening one collapses the
 * others, and curExpand records the type last opened. The appointment row hosts a nested grid
 * backed by one shared detailAdapter, plus a TabLayout whose tabs, tagged 0, 1 and 2, switch the
 * grid between the futureDayi, jinriDayi and historyDayi groups. curTabTag remembers the selected
 * tag so getExpandedType and refreshHistoryData can check it. Question cards open dialogs and
 * popups that call the repository and patch the bound node and the list once the call succeeds.
 */
package com.xh.arespunc.quiz.ui.fragment.tea.adapter

import android.app.Dialog
import android.content.Context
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
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.android.material.tabs.TabLayout
import com.xh.arespunc.R
import com.xh.arespunc.quiz.data.model.QuizQuestionParamsModel
import com.xh.arespunc.quiz.data.repository.TeaQuizListRepository
import com.xh.arespunc.quiz.ui.fragment.tea.bean.AppointmentItemNode
import com.xh.arespunc.quiz.ui.fragment.tea.bean.DifficultyBean
import com.xh.arespunc.quiz.ui.fragment.tea.bean.PublicReqBean
import com.xh.arespunc.quiz.ui.fragment.tea.bean.QuizAppointmentNode
import com.xh.arespunc.quiz.ui.fragment.tea.bean.QuizItemEmptyNode
import com.xh.arespunc.quiz.ui.fragment.tea.bean.QuizItemNode
import com.xh.arespunc.quiz.ui.fragment.tea.bean.QuizNaNode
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

/**
 * 老师端答疑列表适配器
 */
open class TeaQuizMixtureAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(ArrayList()) {

    /**
     * Single nested-grid adapter shared by every appointment row. It is created on the first bind
     * through getQuizDetailAdapter and then reused, so every tab switch and rebind writes into the
     * same instance.
     */
    protected var detailAdapter: QuizDetailAdapter? = null
    /**
     * Created on first use, which is the first collect tap.
     */
    val cvm: CollectViewModel by lazy { CollectViewModel() }
    /**
     * Type of the group last expanded through expandPos or a header tap, or -1 before any.
     * Collapsing a group does not reset it.
     */
    var curExpand = -1
    /**
     * Tag of the selected appointment tab: 0 shows futureDayi, 1 jinriDayi and 2 historyDayi. It
     * is -1 before any tab is selected, and only getExpandedType and refreshHistoryData read it.
     */
    private var curTabTag = -1

    init {
        // getTitleLayout and getDetailLayout are open and run here, during construction and before
        // any subclass property initializers. Overrides must therefore return a constant and must
        // not read subclass state.
        addItemType(ITEM_TITLE, getTitleLayout())
        addItemType(ITEM_QUIZ_TITLE, R.layout.item_quiz_tea_title)
        addItemType(ITEM_QUIZ_DETAIL, getDetailLayout())
        addItemType(ITEM_EMPTY, R.layout.item_quiz_empty)
        addItemType(ITEM_APPOINTMENT, R.layout.item_appointment)

        curExpand = -1
        curTabTag = -1
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        // Title rows are passed without a cast because two classes share that type. The other
        // branches cast, and would throw if an entity's class did not match its itemType. A null
        // or unknown type binds nothing.
        when (item?.itemType) {
            ITEM_TITLE -> bindTeaTimeNode(helper, item)
            ITEM_QUIZ_TITLE -> bindTeaQuizNode(helper, item as TeaQuizNode)
            ITEM_QUIZ_DETAIL -> bindQuizItemNode(helper, item as QuizItemNode)
            ITEM_EMPTY -> bindQuizItemEmptyNode(helper, item as QuizItemEmptyNode)
            ITEM_APPOINTMENT -> bindAppointmentNode(helper, item as AppointmentItemNode)
        }
    }

    fun expandPos(type: Int) {
        if (data != null) {
            // An appointment header matches only when it is a title row, but a QuizNaNode of the
            // same type matches whatever its itemType. The first match in list order wins; with no
            // match the method returns without touching curExpand.
            val index = data.firstOrNull {
                (it.itemType == ITEM_TITLE && it is QuizAppointmentNode && it.type == type) || (it is QuizNaNode && it.type == type)
            } ?: return

            // expand takes the adapter position, found with indexOf on the match. Unlike a header
            // tap, this does not collapse other open groups.
            expand(data.indexOf(index))
            curExpand = type
        }
    }

    fun refreshWangriData() {
        if (data != null) {
            // Finds the first title-row QuizNaNode. If it is open, collapsing and re-expanding it
            // without animation re-inserts its current subItems so list changes appear. A
            // collapsed or absent group is left alone.
            val index = data.firstOrNull {
                it.itemType == ITEM_TITLE && it is QuizNaNode
            } ?: return
            index as QuizNaNode
            if (index.isExpanded) {
                collapse(data.indexOf(index), false)
                expand(data.indexOf(index), false)
            }
        }
    }

    /**
     * 获取展开条目类型
     */
    fun getExpandedType(): Int {
        // Returns -1 when nothing matches. An expanded QuizAppointmentNode counts as 1 only while
        // the history tab (tag 2) is selected, and an expanded QuizNaNode gives 2. The loop never
        // stops early, so a later match overwrites an earlier one; for example, an open
        // appointment header followed by an open QuizNaNode yields 2.
        var expandedType = -1
        if (data != null) {
            data.forEach {
                if (it.itemType == ITEM_TITLE) {
                    if (it is QuizAppointmentNode) {
                        if (it.isExpanded && curTabTag == 2) {
                            expandedType = 1
                            Log.d("xhhyjtest", "打开了往日答疑")
                        }
                    }
                    if (it is QuizNaNode) {
                        if (it.isExpanded) {
                            Log.d("xhhyjtest", "打开了无需预约")
                            expandedType = 2
                        }
                    }
                }
            }
        }
        return expandedType
    }

    fun refreshHistoryData(historyData: TeaTimeNode?) {
        // Ignored unless the history tab is selected, so history data pushed while another tab is
        // showing never replaces the visible grid.
        if (curTabTag == 2) {
            setAdapterData(historyData)
        }
    }

    /**
     * 绑定时间节点
     */
    open fun bindTeaTimeNode(helper: BaseViewHolder, item: MultiItemEntity) {
        // Both header classes get the same toggle. Tapping an open header collapses it; tapping a
        // closed one walks every header, expanding the tapped one and collapsing the rest.
        if (item is QuizAppointmentNode) {
            helper.itemView.setOnClickListener {
                // Position is read at click time, not at bind time, because rows above may have
                // been inserted or removed since binding.
                val pos = helper.adapterPosition
                item as QuizAppointmentNode
                if (item.isExpanded) {
                    collapse(pos)
                    item.isExpanded = false
                } else {
                    // Iterates over a snapshot because expand and collapse insert and remove rows
                    // in data during the loop. Each index is looked up again with indexOf because
                    // earlier calls shift positions.
                    for (node in CopyOnWriteArrayList(data)) {
                        if (node is QuizAppointmentNode || node is QuizNaNode) {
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
            val tvTime = helper.getView<TextView>(R.id.tv_time_classification)
            val appoint = item as QuizAppointmentNode
            tvTime.text = appoint.title
            // Unfold icon when expanded, fold icon otherwise.
            helper.getView<ImageView>(R.id.iv_array).setBackgroundResource(if (appoint.isExpanded) R.mipmap.ic_16_unfold else R.mipmap.ic_16_fold)
        }
        if (item is QuizNaNode) {
            // Same accordion toggle as the appointment header, so either kind of header closes the
            // other when opened.
            helper.itemView.setOnClickListener {
                val pos = helper.adapterPosition
                item as QuizNaNode
                if (item.isExpanded) {
                    collapse(pos)
                    item.isExpanded = false
                } else {
                    for (node in CopyOnWriteArrayList(data)) {
                        if (node is QuizAppointmentNode || node is QuizNaNode) {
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
            val tvTime = helper.getView<TextView>(R.id.tv_time_classification)
            val appoint = item as QuizNaNode
            tvTime.text = appoint.title
            helper.getView<ImageView>(R.id.iv_array).setBackgroundResource(if (appoint.isExpanded) R.mipmap.ic_16_unfold else R.mipmap.ic_16_fold)
        }
    }

    /**
     * 绑定老师答疑节点
     */
    private fun bindTeaQuizNode(helper: BaseViewHolder, item: TeaQuizNode) {
        // Binds nothing when quiz is null. Each view lookup is null-checked, so a row layout
        // without one of these views just skips it.
        val quiz = item.quiz
        if (quiz != null) {
            val timeTv = helper.getView<TextView>(R.id.tv_quiz_time)
            if (timeTv != null) {
                // Type 1 shows a start–end range, with missing times taken as 0 and -1. Any other
                // type passes only the end time, as the start, with -1 as the end. For example,
                // type 1 with start 1000 and end 5000 gives (1000, 5000), while type 2 with end
                // 5000 gives (5000, -1).
                val startTime = if (quiz.type == 1) quiz.startTime ?: 0 else quiz.endTime ?: 0
                val endTime = if (quiz.type == 1) quiz.endTime ?: -1 else -1
                timeTv.text = QuizTimeUtil.getQuizTitleTimeStr(startTime, endTime)
            }
            val typeTv = helper.getView<TextView>(R.id.tv_type)
            if (typeTv != null) {
                // Type 1 is labelled offline Q&A and every other type online reply. The address
                // line below uses the same split.
                typeTv.text = if (quiz.type == 1) "线下答疑" else "线上回复"
            }
            val groupTv = helper.getView<TextView>(R.id.tv_group)
            if (groupTv != null) {
                // teamId 0 shows 全体 (everyone); any other id shows the group name.
                groupTv.text = if (quiz.teamId == 0L) "全体" else "${quiz.name}"
            }
            val limit = helper.getView<TextView>(R.id.tv_count)
            if (limit != null) {
                // Hidden when studentLimits is null or negative, since null counts as -1. A value
                // of 0 shows the unlimited text, and a positive value such as 30 shows 限30人.
                limit.visibility = if ((quiz.studentLimits ?: -1) > -1) View.VISIBLE else View.GONE
                limit.text =
                    if (quiz.studentLimits == 0) limit.context?.getString(R.string.unlimited_number_of_people) ?: "" else "限${quiz.studentLimits}人"
            }
            val address = helper.getView<TextView>(R.id.tv_address)
            if (address != null) {
                address.text = "地点：${quiz.location}"
                address.visibility = if (quiz.type == 1) View.VISIBLE else View.GONE
            }

            val iv_huda = helper.getView<ImageView>(R.id.iv_huda)
            val cb_huda = helper.getView<CheckBox>(R.id.cb_huda)
            val tv_answer = helper.getView<TextView>(R.id.tv_answer)

            // A null endTime counts as 0, so such a quiz is treated as ended. Ended quizzes hide
            // the reply toggle, its icon and its label.
            if ((quiz.endTime ?: 0) < System.currentTimeMillis()) {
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
                    val checked = cb_huda.isChecked
                    // Disabled until the request returns, so a second tap cannot send an
                    // overlapping toggle.
                    cb_huda.isEnabled = false
                    // -1 is sent when the quiz has no questionPartyId.
                    val questionPartyId = item.quiz?.questionPartyId ?: -1
                    TeaQuizListRepository.replyToggle(questionPartyId, checked, object : DataCallback<Boolean>() {
                        override fun onSuccess(t: Boolean?) {
                            cb_huda.isEnabled = true
                            // Stores the new state on the model so a later rebind keeps it.
                            quiz.replyOn = checked
                            // The toast wording follows the returned value t, not the requested
                            // state.
                            ToastUtil.showToastMessage((if (t == true) "开启" else "关闭") + "成功")
                        }

                        override fun onError(msg: String?) {
                            cb_huda.isEnabled = true
                            // Puts the checkbox back to its state before the tap, the opposite of
                            // the requested value.
                            cb_huda.isChecked = checked != true
                        }
                    })
                }
            }

        }
    }

    /**
     * Hook that lets subclasses supply their own nested grid adapter. It is called only while
     * detailAdapter is still null.
     */
    open fun getQuizDetailAdapter(): QuizDetailAdapter {
        return QuizDetailAdapter()
    }

    /**
     * 绑定预约节点
     */
    fun bindAppointmentNode(helper: BaseViewHolder, item: AppointmentItemNode) {
        // The nested grid gets a new two-column GridLayoutManager on every bind, while the adapter
        // instance stays the same.
        val rvDetail = helper.getView<RecyclerView>(R.id.rv_detail)
        if (rvDetail != null) {
            if (detailAdapter == null) {
                detailAdapter = getQuizDetailAdapter()
            }
            rvDetail.adapter = detailAdapter
            val gridLayoutManager = GridLayoutManager(rvDetail.context, 2)
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Question cards take one of the two spans, so they sit two per row; any other
                    // entity spans the full width.
                    return if (detailAdapter!!.data[position].itemType == ITEM_QUIZ_DETAIL) {
                        1
                    } else {
                        2
                    }
                }
            }
            rvDetail.layoutManager = gridLayoutManager
        }
        val tabLayout = helper.getView<TabLayout>(R.id.tab_layout)
        if (tabLayout != null) {
            // Tabs exist only for groups that have sub items, and are found by their tag rather
            // than by position. The future tab (tag 0) is inserted at index 0, added once, and
            // removed when its group empties.
            if ((item.futureDayi?.subItems?.size ?: 0) > 0) {
                if (getTab(tabLayout, 0) == null) {
                    val tab = tabLayout.newTab()
                    tab.tag = 0
                    val context = tabLayout.context
                    setTabContent(context, tab, item.futureDayi?.title)
                    tabLayout.addTab(tab, 0)
                }
            } else {
                getTab(tabLayout, 0)?.let { tabLayout.removeTab(it) }
            }
            if ((item.jinriDayi?.subItems?.size ?: 0) > 0) {
                if (getTab(tabLayout, 1) == null) {
                    val tab = getTab(tabLayout, 0)
                    val tab2 = tabLayout.newTab()
                    tab2.tag = 1
                    val context = tabLayout.context
                    setTabContent(context, tab2, item.jinriDayi?.title)
                    // Today's tab goes after the future tab if that tab exists, otherwise first.
                    // This keeps the order future, today, history.
                    tabLayout.addTab(tab2, if (tab == null) 0 else 1)
                }
            } else {
                getTab(tabLayout, 1)?.let { tabLayout.removeTab(it) }
            }
            if ((item.historyDayi?.subItems?.size ?: 0) > 0) {
                if (getTab(tabLayout, 2) == null) {
                    val tab3 = tabLayout.newTab()
                    tab3.tag = 2
                    val context = tabLayout.context
                    setTabContent(context, tab3, item.historyDayi?.title)
                    // History is appended at the end, so it stays last.
                    tabLayout.addTab(tab3)
                }
            } else {
                getTab(tabLayout, 2)?.let { tabLayout.removeTab(it) }
            }
            // Listeners are cleared first because the same TabLayout is bound again and again.
            // Without this, listeners would pile up, each reloading the grid.
            tabLayout.clearOnTabSelectedListeners()
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    try {
                        if (tab != null) {
                            // A tag that is not an Int throws here; the catch swallows it and the
                            // grid stays unchanged.
                            curTabTag = tab.tag as Int
                            if (tab.tag == 0) {
                                setAdapterData(item.futureDayi)
                            } else if (tab.tag == 1) {
                                setAdapterData(item.jinriDayi)
                            } else if (tab.tag == 2) {
                                setAdapterData(item.historyDayi)
                            }
                            val context = tabLayout.context
                            // Styles the newly selected tab as active; onTabUnselected restores
                            // the dimmed look on the previous one.
                            setTabCustomViewStatus(context, tab.customView, 1)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    val context = tabLayout.context
                    setTabCustomViewStatus(context, tab?.customView, 0)
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {}
            })
            // The default selection prefers today, then future, then history. With no tabs nothing
            // is selected and the grid keeps its previous content. Data, styling and curTabTag are
            // also set directly here, because selecting a tab that is already selected reports a
            // reselect, and that handler does nothing.
            val tab = getTab(tabLayout, 1)
            if (tab != null) {
                tabLayout.selectTab(tab)
                setAdapterData(item.jinriDayi)
                val context = tabLayout.context
                setTabCustomViewStatus(context, tab.customView, 1)
                curTabTag = 1
            } else {
                val tab4 = getTab(tabLayout, 0)
                if (tab4 != null) {
                    tabLayout.selectTab(tab4)
                    setAdapterData(item.futureDayi)
                    val context = tabLayout.context
                    setTabCustomViewStatus(context, tab4.customView, 1)
                    curTabTag = 0
                } else {
                    val tab3 = getTab(tabLayout, 2)
                    if (tab3 != null) {
                        tabLayout.selectTab(tab3)
                        setAdapterData(item.historyDayi)
                        val context = tabLayout.context
                        setTabCustomViewStatus(context, tab3.customView, 1)
                        curTabTag = 2
                    }
                }
            }
        }
    }

    private fun setTabContent(context: Context, tab: TabLayout.Tab, title: String?) {
        // Inflates a new custom view for each new tab; a null title shows as empty.
        val customView = View.inflate(context, R.layout.item_quiz_content_tab, null)
        val tv_time_title = customView.findViewById<TextView>(R.id.tv_time_title)
        tv_time_title.text = title ?: ""
        tab.customView = customView
    }

    private fun setTabCustomViewStatus(context: Context, customView: View?, type: Int) {
        // type 0 styles an unselected tab and type 1 a selected one. Any other value changes only
        // the text colour and leaves the indicator as it was.
        if (customView != null) {
            val v_indicator = customView.findViewById<View>(R.id.v_indicator)
            val tv_time_title = customView.findViewById<TextView>(R.id.tv_time_title)
            if (type == 0) {
                tv_time_title.setTextColor(ContextCompat.getColor(context, R.color.color_99000000))
                v_indicator.visibility = View.INVISIBLE
            } else if (type == 1) {
                tv_time_title.setTextColor(ContextCompat.getColor(context, R.color.color_CC000000))
                v_indicator.visibility = View.VISIBLE
            } else {
                tv_time_title.setTextColor(ContextCompat.getColor(context, R.color.contact_tab_text_color))
            }
        }
    }

    private fun setAdapterData(data: TeaTimeNode?) {
        // Flattens one group two levels deep, placing each child just before its own sub items.
        // For example, children A (sub items a1, a2) and B (none) give [A, a1, a2, B]. A null or
        // empty group yields an empty list, which clears the grid. The parameter hides the
        // adapter's own data; only detailAdapter is updated.
        val list = mutableListOf<MultiItemEntity>()
        data?.apply {
            if (subItems.size > 0) {
                subItems.forEach { node ->
                    list.add(node)
                    if ((node.subItems?.size ?: 0) > 0) {
                        list.addAll(node.subItems)
                    }
                }
            }
        }
        detailAdapter?.setNewData(list)
    }

    private fun getTab(tabLayout: TabLayout, tag: Int): TabLayout.Tab? {
        // Linear search by tag where the first match wins. Returns null when the bar is empty or
        // no tab has that tag.
        if (tabLayout.tabCount > 0) {
            for (index in 0 until tabLayout.tabCount) {
                val tab = tabLayout.getTabAt(index)
                if (tab != null) {
                    if (tab.tag == tag) return tabLayout.getTabAt(index)
                }
            }
        }
        return null
    }

    open fun bindQuizItemNode(helper: BaseViewHolder, item: QuizItemNode) {
        // Sizes the card as a square with sides of (screen width − 64dp) / 2. For example, a
        // 1080px screen at density 3 gives (1080 − 192) / 2 = 444px per side.
        val layout = helper.getView<ConstraintLayout>(R.id.cl_content)
        if (layout != null) {
            val params = layout.layoutParams as ViewGroup.LayoutParams
            params.width = (ScreenUtils.getScreenWidth(mContext) - DensityUtil.dp2px(64f)) / 2
            params.height = (ScreenUtils.getScreenWidth(mContext) - DensityUtil.dp2px(64f)) / 2
        }
        val tvName = helper.getView<TextView>(R.id.tv_name)
        tvName?.text = QuizUtil.getThreeStr(item.studentName ?: "")

        val tvTime = helper.getView<TextView>(R.id.tv_quiz_time)
        // A missing creation time is formatted as the current time.
        tvTime?.text = QuizTimeUtil.getQuizItemTimeStr(item.createdDate ?: System.currentTimeMillis())

        val tvAnswer = helper.getView<TextView>(R.id.tv_answer)
        tvAnswer?.text = "${item.replyCount}"
        val tvBrowse = helper.getView<TextView>(R.id.tv_browse)
        tvBrowse?.text = "${item.browseCount}"

        val ivContent = helper.getView<ImageView>(R.id.iv_content)
        if (ivContent != null) {
            // Without a thumbnail, any pending load is cleared and the image emptied, so a
            // recycled view does not keep another card's picture.
            item.thumbnail?.let { GlideImageLoaderUnits.getInstance().loadImage(mContext, it, ivContent) } ?: run {
                Glide.clear(ivContent)
                ivContent.setImageDrawable(null)
            }
        }

        val ivCommit = helper.getView<ImageView>(R.id.iv_audit_status)
        // applyPublicStatus 1 shows the audit badge; the same value also shows the apply button
        // below.
        ivCommit?.visibility = if (item.applyPublicStatus == 1) View.VISIBLE else View.GONE

        val ivOpen = helper.getView<TextView>(R.id.tv_apply_open)
        // The button shows when the question is already public to the grade or has status 1, and
        // the already-public case takes priority. That case shows the done label and clears the
        // click listener, which matters because views are recycled. Otherwise the button opens the
        // apply dialog.
        val visible = item.isGradePublic == true || item.applyPublicStatus == 1
        if (visible) {
            ivOpen.visibility = View.VISIBLE

            if (item.isGradePublic == true) {
                ivOpen.text = mContext?.getString(R.string.had_show)
                ivOpen.setTextColor(ContextCompat.getColor(mContext, R.color.color_349054))
                ivOpen.setBackgroundResource(R.drawable.bg_apply_open_btn_f4fcef)
                ivOpen.setOnClickListener(null)
            } else {
                ivOpen.text = mContext?.getString(R.string.apply_show)
                ivOpen.setTextColor(ContextCompat.getColor(mContext, R.color.color_EB9A00))
                ivOpen.setBackgroundResource(R.drawable.bg_apply_open_btn_fff5e3)
                ivOpen.setOnClickListener {
                    // Position is read at click time, so notifyItemChanged later targets the row's
                    // current place.
                    showApplyOpenDialog(item, helper.adapterPosition)
                }
            }
        } else {
            ivOpen.visibility = View.GONE
        }
        //难度
        val tvDifficulty = helper.getView<TextView>(R.id.tv_difficulty)
        if (tvDifficulty != null) {
            // A missing difficulty is looked up as id 0.
            tvDifficulty.text = DifficultyBean.getDifficultyNameById(item.difficulty ?: 0)
            tvDifficulty.setOnClickListener {
                showDifficultyDialog(tvDifficulty, item)
            }
        }
        //删除
        val ivDelete = helper.getView<TextView>(R.id.iv_delete)
        if (ivDelete != null) {
            ivDelete.setOnClickListener {
                showDeleteDialog(item)
            }
        }

        val ivCollect = helper.getView<ImageView>(R.id.iv_collect)
        if (ivCollect != null) {
            RippleUtil.convertToRippleDrawable(ivCollect)
            val collect = item.isCollect
            // isCollect 1 means collected; any other value shows the unselected icon.
            ivCollect.setImageResource(if (collect == 1) R.mipmap.ic_collect_sel else R.mipmap.ic_collect_nor)
            ivCollect.setOnClickListener {
                // State is read at tap time. Ids are narrowed from Long with toInt, and a missing
                // question id is sent as -1. The fragment manager comes from the top activity,
                // which must be an AppCompatActivity for the cast to succeed.
                val isCollect = item.isCollect == 1
                cvm.collect(
                    questionId = item.id?.toInt() ?: -1,
                    teamId = item.teamId?.toInt(),
                    teacherId = item.teacherId!!.toInt(),
                    isCollect = isCollect,
                    fm = (ContextMessage.getTopActivity() as AppCompatActivity).supportFragmentManager,
                    object : DataCallback<String>() {
                        override fun onSuccess(t: String?) {
                            // Flips the flag and redraws the whole list so the icon updates.
                            item.isCollect = if (isCollect) 0 else 1
                            notifyDataSetChanged()
                        }
                    }
                )
            }
        }

        helper.getView<TextView>(R.id.tv_answer).setOnClickListener {
            // Opens the reply detail screen, using quizId 0 when the id is missing.
            ARouter.getInstance()
                .build("/app/quizReplyDetail")
                .withInt("quizId", item.id?.toInt() ?: 0)
                .withInt("jumpType", 2)
                .withInt("sceneType", 1)
                .navigation()
        }

        helper.getView<ImageView>(R.id.iv_more).setOnClickListener {
            // The adapter position is taken at tap time and passed on to the manage dialog for its
            // row refresh.
            showMorePop(it, item, helper.adapterPosition)
        }

        helper.itemView.setOnClickListener {
            // Opens the detail screen with this id plus every question id in this adapter's list;
            // a null id throws here.
            val itemId = item.id!!.toInt()
            val list = getAllItemId()
            RouteUtil.startActivity("/app/quizDetail2", "params", QuizQuestionParamsModel(itemId, 11), "data" to list)
        }
    }

    open fun getAllItemId(): ArrayList<Int> {
        // Collects, in list order, the ids of the QuizItemNode rows currently in this adapter's
        // data, skipping null and 0. Cards held only by detailAdapter are not included.
        val list = ArrayList<Int>()
        if (data != null) {
            data.forEach {
                if (it is QuizItemNode) {
                    if (it.id != null && it.id != 0L) list.add(it.id!!.toInt())
                }
            }
        }
        return list
    }

    private fun showManageDialog(item: QuizItemNode, pos: Int) {
        // Preselects the public option from isGradePublic and sends the choice as the second
        // PublicReqBean field, leaving the status null. On success the model becomes public with
        // status 2, or not public with status -1, and only that row is rebound.
        val dialog = Dialog(mContext)
        dialog.setContentView(R.layout.dialog_quiz_manage)
        dialog.findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener {
            dialog.dismiss()
        }
        val rbOpen = dialog.findViewById<RadioButton>(R.id.rb_open)
        rbOpen.isChecked = item.isGradePublic ?: false
        dialog.findViewById<TextView>(R.id.tv_sure)?.setOnClickListener {
            val open = rbOpen.isChecked
            Log.d("xhhyj", "选中了${if (open) "公开" else "不公开"}")
            val bean = PublicReqBean(null, open, mutableListOf(item.id ?: -1))
            TeaQuizListRepository.managePublic(bean, object : DataCallback<String>() {
                override fun onSuccess(t: String?) {
                    ToastUtil.showToastMessage("提交成功")
                    item.isGradePublic = open
                    item.applyPublicStatus = if (open) 2 else -1
                    notifyItemChanged(pos)
                }
            })
            // The dialog closes right after the request is sent, without waiting for the reply.
            dialog.dismiss()
        }
        val window = dialog.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    private fun showApplyOpenDialog(item: QuizItemNode, pos: Int) {
        // Reuses the manage layout with the radio texts changed to agree and not agree. Agreeing
        // sends status 2 and refusing sends -1, in the first PublicReqBean field with the public
        // flag null. Success updates the model the same way as showManageDialog, so a refused
        // request loses its status-1 badge on rebind.
        val dialog = Dialog(mContext)
        dialog.setContentView(R.layout.dialog_quiz_manage)
        dialog.findViewById<RadioButton>(R.id.rb_open)?.text = mContext.getString(R.string.agree_show)
        dialog.findViewById<RadioButton>(R.id.rb_open_un)?.text = mContext.getString(R.string.not_agree_show)
        dialog.findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener {
            dialog.dismiss()
        }
        val rbOpen = dialog.findViewById<RadioButton>(R.id.rb_open)
        dialog.findViewById<TextView>(R.id.tv_sure)?.setOnClickListener {
            val open = rbOpen.isChecked
            Log.d("xhhyj", "选中了${if (open) "同意公开" else "不同意公开"}")
            val status = if (open) 2 else -1
            val bean = PublicReqBean(status, null, mutableListOf(item.id ?: -1))
            TeaQuizListRepository.managePublic(bean, object : DataCallback<String>() {
                override fun onSuccess(t: String?) {
                    ToastUtil.showToastMessage("提交成功")
                    item.isGradePublic = open
                    item.applyPublicStatus = if (open) 2 else -1
                    notifyItemChanged(pos)
                }
            })
            dialog.dismiss()
        }

        val window = dialog.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    private fun showDifficultyDialog(view: TextView, item: QuizItemNode) {
        // Does nothing while the difficulty list is null. The picked entry's name is mapped back
        // to an id; an unknown name or a question without an id shows a toast and sends nothing.
        DifficultyBean.difficulties?.let {
            val pop = CommonClassificationPop()
            pop.show(view, it) {
                val questionId = item.id
                if (questionId != null) {
                    val id = DifficultyBean.getDifficultyIdByName((it as DifficultyBean).name)

                    if(id != null){
                        TeaQuizListRepository.setDifficulty(questionId, id, object : DataCallback<String>() {
                            override fun onSuccess(t: String?) {
                                ToastUtil.showToastMessage("设置难度成功")
                                // The label and the model change only after the request succeeds.
                                view.text = it.name
                                item.difficulty = it.id
                            }
                        })
                    }else{
                        ToastUtil.showToastMessage("数据错误")
                    }
                } else {
                    ToastUtil.showToastMessage("questionId为空")
                }
            }
        }
    }

    private fun showDeleteDialog(item: QuizItemNode) {
        // Sends a one-element list holding the question id. The dialog closes right away, whether
        // or not an id existed.
        val dialog = Dialog(mContext)
        dialog.setContentView(R.layout.dialog_quiz_delete)
        dialog.findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener {
            dialog.dismiss()
        }
        dialog.findViewById<TextView>(R.id.tv_sure)?.setOnClickListener {
            val questionPartyId = item.id
            if (questionPartyId != null) {
                TeaQuizListRepository.deleteQuiz(
                    mutableListOf(questionPartyId),
                    object : DataCallback<String>() {
                        override fun onSuccess(t: String?) {
                            ToastUtil.showToastMessage("删除成功")
                            // Removed from its group's sub items too, so re-expanding the group
                            // does not bring it back.
                            data?.forEach {
                                (it as? QuizNaNode)?.subItems?.remove(item)
                                (it as? TeaQuizNode)?.subItems?.remove(item)
                            }
                            // Removes the card from the flat list after removing it from its
                            // groups, then redraws everything because the positions of later rows
                            // change.
                            data?.remove(item)
                            notifyDataSetChanged()
                        }
                    }
                )
            } else {
                ToastUtil.showToastMessage("questionPartyId 为空")
            }
            dialog.dismiss()
        }
        val window = dialog.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    private fun showMorePop(view: View, item: QuizItemNode, pos: Int) {
        val popView = LayoutInflater.from(mContext).inflate(R.layout.pop_quiz_more, null)
        // The manage entry is hidden when the question's userId equals its teacherId, and disabled
        // unless the question is team public. Its click checks isTeamPublic again.
        popView?.findViewById<AlphaTextView>(R.id.tv_manage)?.apply {
            visibility = if (item.userId == item.teacherId) View.GONE else View.VISIBLE
            isEnabled = item.isTeamPublic ?: false
            setOnClickListener {
                if (item.isTeamPublic == true) showManageDialog(item, pos)
            }
        }

        popView?.findViewById<TextView>(R.id.iv_delete)?.setOnClickListener {
            showDeleteDialog(item)
        }
        // Focusable and touchable outside, so a tap elsewhere dismisses it.
        val popWindow = PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            isOutsideTouchable = true
            isFocusable = true
        }

        val location = IntArray(2)
        view.getLocationOnScreen(location)
        // Places the popup relative to the anchor's screen position: shifted left 8dp when the
        // manage entry is hidden and 76dp otherwise, and down by 108dp minus the anchor height.
        // For example, with an anchor at (900, 500), 48px tall, at density 3 with the manage entry
        // shown: x = 900 − 228 = 672 and y = 500 − 48 + 324 = 776.
        val xOff = location[0] - DensityUtil.dp2px(if (item.userId == item.teacherId) 8f else 76f)
        val yOff = location[1] - view.height + DensityUtil.dp2px(108f)
        popWindow.showAtLocation(view, Gravity.NO_GRAVITY, xOff, yOff)
    }

    private fun bindQuizItemEmptyNode(helper: BaseViewHolder, item: QuizItemEmptyNode) {

    }

    /**
     * Overridable layout for question cards. It is read during construction, so overrides must not
     * depend on subclass state.
     */
    open fun getDetailLayout(): Int {
        return R.layout.item_quiz_tea_detail
    }

    /**
     * Overridable layout for group headers, under the same construction-time rule as
     * getDetailLayout.
     */
    open fun getTitleLayout(): Int {
        return R.layout.item_title
    }

    companion object {
        /**
         * These are the itemType values. An entity must report one of them to be bound, and init
         * maps each to its layout. The nested grid's span lookup also checks ITEM_QUIZ_DETAIL.
         */
        const val ITEM_TITLE = 0
        const val ITEM_QUIZ_TITLE = 1
        const val ITEM_QUIZ_DETAIL = 2
        const val ITEM_EMPTY = 3
        const val ITEM_APPOINTMENT = 4
    }
}
