/*
 * Runs the teacher's question screen: a ViewPager of list pages under a TabLayout whose first tab
 * also works as a tag picker, plus a fold menu and a popup menu for batch edit and sorting. Most
 * state goes through the first page's QuizCommonListViewModel: circle id, selected tag id, filter
 * tag ids and sort type are written there and the inner list reacts to them. EventBus events from
 * other screens trigger circle config reloads, tag reloads, unread counts and tab count badges;
 * registration starts in onViewCreated and ends in onDestroyView. Adding, renaming and deleting
 * tags go through TagRepository LiveData, then getTags is awaited in a coroutine to rebuild the
 * local tags list before the tag dialog is reopened. mInsideFragment is assigned in initPageView,
 * and every method that reaches the view model depends on that having run.
 */
package com.xh.arespunc.quiz.ui.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.tabs.TabLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.arespunc.R
import com.xh.arespunc.chat.view.EasyDialogFragment
import com.xh.arespunc.main.view.MainActivity
import com.xh.arespunc.quiz.data.event.QuizAddTagEvent
import com.xh.arespunc.quiz.data.event.QuizCircleEvent
import com.xh.arespunc.quiz.data.event.QuizCodeEvent
import com.xh.arespunc.quiz.data.event.QuizListEditEvent
import com.xh.arespunc.quiz.data.event.QuizTagEvent
import com.xh.arespunc.quiz.data.model.GroupMenu
import com.xh.arespunc.quiz.data.model.MenuInfo
import com.xh.arespunc.quiz.data.model.NewQuizConfigModel
import com.xh.arespunc.quiz.data.model.QuizTeacherCircleConfigModel
import com.xh.arespunc.quiz.data.model.TagContentModel
import com.xh.arespunc.quiz.data.model.TagModel
import com.xh.arespunc.quiz.data.repository.QuizRepository
import com.xh.arespunc.quiz.data.repository.TagRepository
import com.xh.arespunc.quiz.lowcode.SelectDialogX
import com.xh.arespunc.quiz.ui.adapter.TeaTabAdapter
import com.xh.arespunc.quiz.ui.view.FoldMenuView
import com.xh.arespunc.quiz.ui.view.GroupMenuDialog
import com.xh.arespunc.quiz.util.onClick
import com.xh.arespunc.quiz.util.showView
import com.xh.arespunc.quiz.viewmodel.QuizCommonListViewModel
import com.xh.arespunc.router.RouteUtil
import com.xh.arespunc.ui.global.CompactBaseFragment
import com.xh.arespunc.ui.manager.RoleManager
import com.xh.arespunc.ui.utils.LevelCacheManager
import com.xh.arespunc.ui.utils.PermissionUtil
import com.xh.arespunc.ui.utils.XyMmkvUtil
import com.xh.common.base.BaseActivity
import com.xh.common.constants.UserInfo
import com.xh.common.util.GsonUtil
import com.xh.common.util.ToastUtil
import com.xh.common.widget.UnScrollEnableViewPager
import com.xh.xhcore.common.http.strategy.LogUtils
import com.zalnerex.launcher.common.util.RippleUtil
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements View.OnClickListener so one onClick can route clicks from several views by comparing
 * the clicked view with each looked-up view; the swipe refresh callback does nothing.
 */
class QuizTeaMainFragment : CompactBaseFragment(), View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Name of the currently selected tag, written by getTags and by a pick in the tag dialog.
     */
    var tagName: String? = null
    /**
     * Set when the new-question screen is launched, so the next onResume reloads page 0 once and
     * clears it.
     */
    var isNeedRefresh = false
    var teaTabAdapter: TeaTabAdapter? = null
    /**
     * Rebuilt by getTags from getFinalTag: index 0 is the synthetic "all" entry (tagId 0), index 1
     * the "no tag" entry (tagId -1), then the server tags; several methods index tags[0] directly,
     * so this must have been filled first.
     */
    val tags: MutableList<TagContentModel> = arrayListOf()
    /**
     * initPageView may insert a grade-circle title at index 1, which moves favorites from index 1
     * to index 2; the type-3 event handler picks its tab index for the same reason.
     */
    private val mTabTitleArray = arrayListOf("所有提问", "收藏")
    var groupMenuDialog: GroupMenuDialog? = null
    /**
     * Not bound to the fragment lifecycle; every launch below picks Dispatchers.Main explicitly
     * because the coroutine bodies touch views.
     */
    private val coroutineScope = CoroutineScope(context = EmptyCoroutineContext)
    /**
     * 0 means the "all" entry; getTags falls back to it when the stored id no longer matches any
     * tag.
     */
    var selectTagId = 0L
    /**
     * Taken from adapter page 0 in initPageView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mInsideFragment: QuizCommonListFragment
    val MAX_TAG_TEXT_SIZE = 12
    /**
     * Title TextView inside the first tab's custom view, showing "name(count)" for the selected
     * tag; switchEditModel copies its text.
     */
    var tabTagTitleView: TextView? = null
    /**
     * The first tab's whole custom view, which carries the tag-picker click handler.
     */
    var tabQuizTitleView: View? = null

    /**
     * Only reloads when isNeedRefresh was set by the new-question button, so ordinary resumes keep
     * the list as it is.
     */
    override fun onResume() {
        super.onResume()
        if (isNeedRefresh) {
            mInsideFragment.reset()
            mInsideFragment.request()
            isNeedRefresh = false
        }
    }

    companion object {
        fun newInstance(): QuizTeaMainFragment {
            return QuizTeaMainFragment()
        }
    }

    override fun layoutId(): Int {
        return R.layout.quiz_frag_tea_main
    }

    override fun initView() {
        super.initView()
    }

    /**
     * Gives the four tappable header views a ripple in a translucent tint without changing their
     * backgrounds.
     */
    private fun initRipple() {
        RippleUtil.convertToRippleDrawableWithoutBackground(requireView().findViewById(R.id.cl_tag), R.color.color_1A000000)
        RippleUtil.convertToRippleDrawableWithoutBackground(requireView().findViewById(R.id.btn_collection), R.color.color_1A000000)
        RippleUtil.convertToRippleDrawableWithoutBackground(requireView().findViewById(R.id.btn_new_quiz), R.color.color_1A000000)
        RippleUtil.convertToRippleDrawableWithoutBackground(requireView().findViewById(R.id.iv_more), R.color.color_1A000000)
    }

    /**
     * Order matters: the views must exist before the listeners and the ripple are set, and
     * initPageView assigns mInsideFragment, which later event handlers and clicks read through
     * getInsideViewModel.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        initListener()
        initRipple()
        initMenu()
        initFoldView()
        initPageView()
        showQuizUserInfoGuide()
        // Grade info is cached as JSON under a fixed key only when the grade permission is
        // present; null results are skipped.
        if (PermissionUtil.isHasQuizGrade()) {
            QuizRepository.loadQuizGradeInfo().observe(this) {
                if (null != it) {
                    LevelCacheManager.postCache("CACHE_GRADE", GsonUtil.toJsonStr(it))
                }
            }
        }
    }

    /**
     * The grade tab is inserted before the pager limit and the tab loop run, so both see the final
     * tab count.
     */
    private fun initPageView() {
        if (PermissionUtil.isHasQuizGrade()) {
            mTabTitleArray.add(1, "年级圈")
        }

        // Setting offscreenPageLimit to the tab count keeps every page alive, so switching tabs
        // does not rebuild the list fragments.
        requireView().findViewById<UnScrollEnableViewPager>(R.id.quiz_view_pager).offscreenPageLimit = mTabTitleArray.size
        teaTabAdapter = TeaTabAdapter(childFragmentManager)
        requireView().findViewById<UnScrollEnableViewPager>(R.id.quiz_view_pager).adapter = teaTabAdapter
        requireView().findViewById<TabLayout>(R.id.tab_layout_quiz).setupWithViewPager(requireView().findViewById<UnScrollEnableViewPager>(R.id.quiz_view_pager))
        // Each tab gets an inflated custom view; only the first gets the tag icon and the
        // tag-picker click handler.
        for (i in mTabTitleArray.indices) {
            val tab = requireView().findViewById<TabLayout>(R.id.tab_layout_quiz).getTabAt(i)
            val view = View.inflate(this.context, R.layout.item_quiz_tab, null)
            val tvTitle = view.findViewById<TextView>(R.id.tv_tab_title)
            if (i == 0) {
                val ivTag = view.findViewById<ImageView>(R.id.iv_tag)
                ivTag.showView(true)
                this.tabQuizTitleView = view
                this.tabTagTitleView = view.findViewById(R.id.tv_tab_title)
                // Tapping the first tab while page 0 is showing opens the tag dialog. The one-time
                // guide comes first when the note permission is present, the guide flag is unset
                // and a system tag exists. On any other page the tap only switches back to page 0.
                this.tabQuizTitleView?.onClick {
                    if (requireView().findViewById<UnScrollEnableViewPager>(R.id.quiz_view_pager).currentItem == 0) {
                        if (PermissionUtil.isHasTagNote() &&
                                !(XyMmkvUtil.get("SHOW_QUIZ_TAG_NOTE_GUIDE", false) as Boolean) && isTagsContainsNote()
                        ) {
                            showGuideView()
                        } else {
                            showTagListDialog()
                        }
                    } else {
                        requireView().findViewById<UnScrollEnableViewPager>(R.id.quiz_view_pager).currentItem = 0
                    }
                }
            }
            tvTitle.text = mTabTitleArray[i]
            tab?.customView = view
            // The first tab starts in the selected style (status 1) and all others in the
            // unselected style (0).
            val tabPosition = if (i == 0) 1 else 0
            setTabCustomViewStatus(view, tabPosition)
        }
        // Assumes the adapter's page 0 is a QuizCommonListFragment; anything else throws
        // ClassCastException here.
        mInsideFragment = teaTabAdapter?.getItem(0) as QuizCommonListFragment
        requireView().findViewById<TabLayout>(R.id.tab_layout_quiz).addOnTabSelectedListener(object :
                TabLayout.OnTabSelectedListener {
            override fun onTabReselected(p0: TabLayout.Tab?) {
            }

            // Clears the highlight and the indicator on the tab being left.
            override fun onTabUnselected(p0: TabLayout.Tab?) {
                setTabCustomViewStatus(p0?.customView, 0)
            }

            // Highlights the tab, syncs the pager, restarts the request of the now-current page,
            // and shows the fold menu only on page 0, because its actions act on that page's view
            // model.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    setTabCustomViewStatus(tab.customView, 1)
                    requireView().findViewById<UnScrollEnableViewPager>(R.id.quiz_view_pager).currentItem = tab.position
                }

                LogUtils.d("老师主页面tab[${tab?.position}]")

                refreshListByIndex(requireView().findViewById<UnScrollEnableViewPager>(R.id.quiz_view_pager).currentItem)

                requireView().findViewById<FoldMenuView>(R.id.fmv_quiz_fold).showView(requireView().findViewById<UnScrollEnableViewPager>(R.id.quiz_view_pager).currentItem == 0)
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
            }
        })
    }


    /**
     * Menu item ids come from menuData: 1 enters batch edit, 4 sets sortType 0 (by question time),
     * 5 sets sortType 1 (by ask count); the menu closes before any action runs.
     */
    private fun initFoldView() {
        requireView().findViewById<FoldMenuView>(R.id.fmv_quiz_fold).setData(menuData(), { v ->
            requireView().findViewById<FoldMenuView>(R.id.fmv_quiz_fold).close()
            when (v.tag) {
                1 -> {
                    // The post comes first because this fragment is itself subscribed, and
                    // EventBus delivers MAIN-mode events synchronously when posting from the main
                    // thread; onMsgEvent then runs switchEditModel(0), and the call after it
                    // leaves edit mode on.
                    EventBus.getDefault().post(QuizListEditEvent(1))
                    switchEditModel(1)
                }
                4 -> {
                    requireView().findViewById<FoldMenuView>(R.id.fmv_quiz_fold).setSelectId(4)
                    getInsideViewModel().sortType.value = 0
                }
                5 -> {
                    requireView().findViewById<FoldMenuView>(R.id.fmv_quiz_fold).setSelectId(5)
                    getInsideViewModel().sortType.value = 1
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)

        })
        // Pre-selects the time-sort entry in the fold menu.
        requireView().findViewById<FoldMenuView>(R.id.fmv_quiz_fold).setSelectId(4)
    }

    /**
     * Pages that are not QuizCommonListFragment are skipped by the safe cast, as are indices with
     * no page.
     */
    private fun refreshListByIndex(tabIndex: Int) {
        (teaTabAdapter?.getItem(tabIndex) as? QuizCommonListFragment)?.resetRequest()
    }

    /**
     * Status 0 is unselected (dark text, hidden indicator) and 1 is selected (accent text, visible
     * indicator); any other value changes only the text colors and leaves the indicator as it was.
     */
    private fun setTabCustomViewStatus(customView: View?, tabPosition: Int) {
        customView?.let {
            val tvTitle = it.findViewById<TextView>(R.id.tv_tab_title)
            val indicator = it.findViewById<View>(R.id.v_indicator)
            val tvExtra = it.findViewById<TextView>(R.id.tv_extra)
            when (tabPosition) {
                0 -> {
                    tvTitle.setTextColor(resources.getColor(R.color.color_CC000000))
                    tvExtra.setTextColor(resources.getColor(R.color.color_CC000000))
                    indicator.visibility = View.INVISIBLE
                }
                1 -> {
                    tvTitle.setTextColor(resources.getColor(R.color.contact_tab_indicator_color))
                    tvExtra.setTextColor(resources.getColor(R.color.contact_tab_indicator_color))
                    indicator.visibility = View.VISIBLE
                }
                else -> {
                    tvTitle.setTextColor(resources.getColor(R.color.contact_tab_text_color))
                    tvExtra.setTextColor(resources.getColor(R.color.contact_tab_text_color))
                }
            }
        }

    }

    private fun initListener() {
        requireView().findViewById<ConstraintLayout>(R.id.cl_tag).onClick {
            onClick(it)
        }
        requireView().findViewById<TextView>(R.id.btn_collection).onClick {
            onClick(it)
        }
        // Opens the new-question route with the current circle id and the user id parsed as Long,
        // using 0 when the id is not numeric; isNeedRefresh makes onResume reload the list
        // afterwards.
        requireView().findViewById<TextView>(R.id.btn_new_quiz).onClick {
            RouteUtil.startActivity("/app/newQuiz", "quizConfig",
                    NewQuizConfigModel(getInsideCircleId(), UserInfo.getUserId().toLongOrNull()
                            ?: 0
                    ))
            isNeedRefresh = true
        }
        requireView().findViewById<ImageView>(R.id.iv_more).onClick {
            onClick(it)
        }
        requireView().findViewById<ImageView>(R.id.iv_back).onClick {
            onClick(it)
        }
        requireView().findViewById<TextView>(R.id.btn_done).onClick {
            onClick(it)
        }
        requireView().findViewById<TextView>(R.id.btn_cancel).onClick {
            onClick(it)
        }
    }

    /**
     * A single subscriber for all event types; MAIN delivery is needed because every branch
     * touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(event: Any) {
        when (event) {
            is QuizCircleEvent -> {
                // The flags are checked independently, so one QuizCircleEvent can trigger a config
                // reload, a tag reload and an unread count refresh together.
                if (event.isRefreshCircleId) {
                    loadCircleConfig()
                }
                if (event.isRefreshTag) {
                    getTagsByCoroutineMainScope()
                }
                if (event.isRefreshUnreadMsgCount) {
                    updateUnReadQuestionCount()
                }
                // Type 1 carries whether the teacher may ask questions, which shows or hides the
                // new-question button.
                if (event.type == 1) {
                    updateQuestionBt(event.isCanQuestion)
                }
                // Type 7 updates the badge on tab 1; type 3 updates the favorites tab, which sits
                // at index 2 when the grade tab was inserted and at index 1 otherwise.
                when (event.type) {
                    7 -> updateTabState(1, event.listSize)
                    3 -> updateTabState(if (PermissionUtil.isHasQuizGrade()) 2 else 1, event.listSize)
                }
            }
            is QuizCodeEvent -> {
                when (event.code) {
                    QuizCodeEvent.QUIZ_EVENT_CODE_REFRESH_GRADE -> {
                        // Restarts the request of the page at index 1, which holds the grade tab
                        // when the grade permission added it.
                        refreshListByIndex(1)
                    }
                    // Scrolling the list collapses the fold menu if it is open.
                    QuizCodeEvent.QUIZ_EVENT_CODE_TEA_LIST_SCROLL -> {
                        if (requireView().findViewById<FoldMenuView>(R.id.fmv_quiz_fold).isExpand()) {
                            requireView().findViewById<FoldMenuView>(R.id.fmv_quiz_fold).close()
                        }
                    }
                }
            }
            is QuizAddTagEvent -> {
                addTag()
            }
            is QuizListEditEvent -> {
                // Any QuizListEditEvent leaves edit mode here, whatever its value, including the
                // events this fragment posts itself.
                switchEditModel(0)
            }
        }
    }


    /**
     * GONE rather than INVISIBLE, so the header layout closes the gap.
     */
    private fun updateQuestionBt(canQuestion: Boolean) {
        requireView().findViewById<TextView>(R.id.btn_new_quiz).visibility = if (canQuestion) View.VISIBLE else View.GONE
    }

    /**
     * On null the inner page shows its error state. Otherwise the circle id is stored first, so
     * the tag reload and the list request that follow both use the new circle.
     */
    private fun loadCircleConfig() {
        QuizRepository.loadCircleConfig().observe(this) {
            if (it == null) {
                mInsideFragment.error()
                return@observe
            }
            setInsideCircleId(it)
            getTagsByCoroutineMainScope()
            mInsideFragment.requestList()
        }
    }

    private fun setInsideCircleId(res: QuizTeacherCircleConfigModel) {
        getInsideViewModel().mCurrentCircleId = res.circleId
    }

    /**
     * Fire-and-forget wrapper for callers that don't need the result; a failed load (null model)
     * is only printed.
     */
    private fun getTagsByCoroutineMainScope() {
        coroutineScope.launch(Dispatchers.Main) {
            try {
                getTags()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Turns one LiveData emission into a suspend result: on a non-null model it rebuilds tags,
     * restores the selection and the tab label, then resumes; on null it resumes with an
     * exception, so callers inside try/catch skip their follow-up steps.
     */
    private suspend fun getTags(): TagModel {
        return suspendCoroutine { continuation ->
            TagRepository.getTags(getInsideCircleId()).observe(this) {
                if (it != null) {
                    // Counts only the server tags, not the two synthetic entries; with 3 server
                    // tags the label shows 3 while tags holds 5 items.
                    requireView().findViewById<TextView>(R.id.tv_tag_size).text = "标签（${it.tags.size}）"
                    tags.clear()
                    tags.addAll(getFinalTag(it))
                    // Copies the current filter ids onto the freshly built "all" entry, so its
                    // count deduction survives the reload.
                    getInsideViewModel().filterTagIds.value?.let {
                        tags[0].filterTagIds = getInsideViewModel().filterTagIds.value!!
                    }

                    // If the previously selected tag is gone (for example after a delete), the
                    // selection falls back to the "all" entry and mTagId becomes 0.
                    val tag = tags.firstOrNull { its -> its.tagId == selectTagId }
                    if (tag == null) {
                        selectTagId = 0L
                        val tagContentModel = tags[0].apply {
                            select = true
                        }
                        tagName = tagContentModel.tagName
                        val tagCount = getTagQuestionNumWithTagNoteCheck(tagContentModel)
                        tabTagTitleView?.text = "${tagContentModel.tagName}($tagCount)"
                        getInsideViewModel().mTagId.value = selectTagId
                    } else {
                        // filter can return several entries; with duplicate ids each one runs the
                        // block, and the last one sets the label.
                        val tagContentModel = tags.filter { its -> its.tagId == selectTagId }

                        tagContentModel.forEach { tagModel ->
                            tagName = tagModel.tagName
                            val tagCount = getTagQuestionNumWithTagNoteCheck(tagModel)
                            tabTagTitleView?.text = "${tagModel.tagName}(${tagCount})"
                            tagModel.select = true
                            // mTagId is only written when it differs, because LiveData notifies
                            // observers on every setValue even when the value is the same.
                            if (getInsideViewModel().mTagId.value == null ||
                                    getInsideViewModel().mTagId.value != selectTagId) {
                                getInsideViewModel().mTagId.value = selectTagId
                            }
                        }
                    }
                    // The rebuilt tags list is already in place before the caller resumes, so a
                    // showTagListDialog after the await sees fresh data.
                    continuation.resume(it)
                } else {
                    continuation.resumeWithException(Exception("标签加载失败"))
                }
            }
        }
    }

    /**
     * “全部”标签（tagId 为 0）在有过滤条件时，提问数需扣除系统标签下的提问数
     */
    private fun getTagQuestionNumWithTagNoteCheck(tagContentModel: TagContentModel): Int {
        // Example: "all" has 20 questions, filters are active and the first system tag has 5, so
        // the shown count is 15; without a system tag, or with no filters, the count stays 20.
        var tagCount = tagContentModel.questionNum
        if (tagContentModel.tagId == 0L && tagContentModel.filterTagIds.isNotEmpty()) {
            val model = tags.firstOrNull {
                it.isSystemTag()
            }
            model?.let {
                tagCount -= it.questionNum
            }
        }

        return tagCount
    }

    /**
     * Creates a new dialog on each call, backed by the shared tags list. A pick updates
     * selectTagId, the tab label and mTagId. A filter change updates tags[0] and the view model.
     * Menu action 1 deletes a tag and 2 renames it.
     */
    fun showTagListDialog() {
        val dialog = TagSelectDialogFragment().setTag(tags)
                .canCancelable(true)
                .withTagItemClickListener(object : TagSelectDialogFragment.TagItemClickListener {
                    override fun onTagItemClick(tagContentModel: TagContentModel) {
                        selectTagId = tagContentModel.tagId
                        tagName = tagContentModel.tagName
                        val tagCount = getTagQuestionNumWithTagNoteCheck(tagContentModel)
                        tabTagTitleView?.text = "${tagContentModel.tagName}(${tagCount})"
                        getInsideViewModel().mTagId.value = tagContentModel.tagId
                    }

                    override fun onTagFilterCallBack(action: Int, filterIds: List<Int>) {
                        // Stored on the "all" entry as well, because
                        // getTagQuestionNumWithTagNoteCheck reads filterTagIds from the entry
                        // passed to it.
                        tags[0].filterTagIds = filterIds
                        getInsideViewModel().filterTagIds.value = filterIds
                    }

                })
                .withMenuActionListener(object : TagSelectDialogFragment.TagMenuActionClickListener {
                    override fun onTagMenuActionClick(view: View, tagContentModel: TagContentModel) {
                        when (view.tag) {
                            1 -> {
                                deleteTag(tagContentModel)
                            }
                            2 -> {
                                modifyTag(tagContentModel)
                            }
                        }
                    }

                })
        dialog.show(childFragmentManager, "TagSelectDialogFragment")
    }

    /**
     * Dispatches by comparing v with each looked-up view; the first match runs and the rest are
     * skipped. The final tracking call runs for every path except the edit-mode early return.
     */
    override fun onClick(v: View?) {
        when (v) {
            requireView().findViewById<ConstraintLayout>(R.id.cl_tag) -> {
                // In batch edit mode a tap on the tag area is tracked and ignored; outside edit
                // mode this branch does nothing more.
                if (editModel == 1) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
            }
            requireView().findViewById<TextView>(R.id.btn_new_quiz) -> {
                RouteUtil.startActivity("/app/newQuiz", "quizConfig",
                        NewQuizConfigModel(getInsideCircleId(), UserInfo.getUserId().toLongOrNull()
                                ?: 0
                        ))
                isNeedRefresh = true

            }
            requireView().findViewById<ImageView>(R.id.iv_more) -> {

                // The popup is built once, on the first tap, with its menu and the time-sort
                // default; later taps reshow the same instance, which keeps its last selected
                // sort.
                if (groupMenuDialog == null) {
                    groupMenuDialog = GroupMenuDialog(requireContext())
                    groupMenuDialog?.showLocationBottom(requireView().findViewById<ImageView>(R.id.iv_more))
                    groupMenuDialog?.setData(menuData(), { v ->
                        groupMenuDialog?.dismiss()
                        when (v.tag) {
                            1 -> {
                                EventBus.getDefault().post(QuizListEditEvent(1))
                                switchEditModel(1)
                            }
                            4 -> {
                                groupMenuDialog?.setSelectId(4)
                                getInsideViewModel().sortType.value = 0
                            }
                            5 -> {
                                groupMenuDialog?.setSelectId(5)
                                getInsideViewModel().sortType.value = 1
                            }
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    })
                    groupMenuDialog?.setSelectId(4)
                } else {
                    groupMenuDialog?.showLocationBottom(requireView().findViewById<ImageView>(R.id.iv_more))
                }

                val mTagId = getInsideViewModel().mTagId.value ?: 0L
                val mTag = when {
                    mTagId < -1L -> {
                        -1
                    }
                    mTagId == -1L -> {
                        0
                    }
                    else -> {
                        1
                    }
                }
            }
            // iv_add_tag gets this fragment as its listener in initMenu.
            requireView().findViewById<ImageView>(R.id.iv_add_tag) -> {
                addTag()
            }
            requireView().findViewById<TextView>(R.id.btn_collection) -> {
                RouteUtil.startActivity("/app/quizCollect")
            }
            requireView().findViewById<ImageView>(R.id.iv_back) -> {
                activity?.finish()
            }
            // Done and cancel act the same: both broadcast edit-off and leave edit mode locally.
            requireView().findViewById<TextView>(R.id.btn_done) -> {
                EventBus.getDefault().post(QuizListEditEvent(0))
                switchEditModel(0)
            }
            requireView().findViewById<TextView>(R.id.btn_cancel) -> {
                EventBus.getDefault().post(QuizListEditEvent(0))
                switchEditModel(0)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * 更新tab状态
     */
    private fun updateTabState(tabIndex: Int, size: Int? = null) {
        // A null size leaves the badge as it is; 0 hides it; a positive count shows "(n)", for
        // example 4 shows "(4)".
        requireView().findViewById<TabLayout>(R.id.tab_layout_quiz).getTabAt(tabIndex)?.customView?.let { customView ->
            size?.let { count ->
                val tvExtra = customView.findViewById<TextView>(R.id.tv_extra)
                tvExtra.visibility = if (count > 0) View.VISIBLE else View.GONE
                tvExtra?.let {
                    it.text = "(${count})"
                }
            }
        }
    }

    /**
     * Used only to decide whether the tag-note guide is worth showing.
     */
    private fun isTagsContainsNote(): Boolean {
        return tags.any {
            it.isSystemTag()
        }
    }

    /**
     * 切换提问管理状态
     */
    private fun switchEditModel(model: Int) {
        // Mode 1 shows done, cancel and the tag label (copied from the first tab's title) and
        // hides new question, back, the tabs and the fold menu; mode 0 reverses all of it. onClick
        // reads editModel.
        editModel = model
        val showView = model == 1
        arrayOf<View>(requireView().findViewById<TextView>(R.id.btn_done),
                requireView().findViewById<TextView>(R.id.btn_cancel)).viewShow(showView)
        arrayOf<View>(requireView().findViewById<TextView>(R.id.btn_new_quiz),
                requireView().findViewById<ImageView>(R.id.iv_back),
                requireView().findViewById<TabLayout>(R.id.tab_layout_quiz)).viewShow(!showView)
        requireView().findViewById<TextView>(R.id.btn_tag).showView(showView)
        requireView().findViewById<FoldMenuView>(R.id.fmv_quiz_fold).showView(!showView)
        if (showView) {
            requireView().findViewById<TextView>(R.id.btn_tag).text = tabTagTitleView?.text
        }
    }

    /**
     * Shows the tag-note guide over a mask; a tap hides both, stores the flag so the guide is not
     * shown again, then opens the tag dialog.
     */
    private fun showGuideView() {
        requireView().findViewById<ImageView>(R.id.iv_guide).setImageResource(R.drawable.quiz_guide_tag_note_tea)
        requireView().findViewById<ImageView>(R.id.iv_guide).showView(true)
        requireView().findViewById<ImageView>(R.id.iv_mask).showView(true)
        requireView().findViewById<ImageView>(R.id.iv_guide).setOnClickListener {
            requireView().findViewById<ImageView>(R.id.iv_guide).showView(false)
            requireView().findViewById<ImageView>(R.id.iv_mask).showView(false)
            XyMmkvUtil.put("SHOW_QUIZ_TAG_NOTE_GUIDE", true)
            showTagListDialog()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * One-time guide for teachers only; the flag is stored when the guide is tapped, so it keeps
     * appearing until the user taps it, and unlike the tag-note guide it has no mask.
     */
    private fun showQuizUserInfoGuide() {
        if (XyMmkvUtil.get("SHOW_QUIZ_USER_INFO_GUIDE", false) as Boolean) return
        if (RoleManager.isTeacher()) {
            requireView().findViewById<ImageView>(R.id.iv_guide).setImageResource(R.drawable.quiz_user_info_tea)
            requireView().findViewById<ImageView>(R.id.iv_guide).showView(true)
            requireView().findViewById<ImageView>(R.id.iv_guide).setOnClickListener {
                requireView().findViewById<ImageView>(R.id.iv_guide).showView(false)
                XyMmkvUtil.put("SHOW_QUIZ_USER_INFO_GUIDE", true)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }

    override fun onRefresh() {
    }

    /**
     * Applies the same visibility to each view in the array.
     */
    private fun Array<View>.viewShow(show: Boolean) {
        forEach {
            it.showView(show)
        }
    }

    /**
     * Builds a new list on each call, with the edit group first and the sort group second; the
     * third MenuInfo argument (1, 4 or 5) is the id matched by the menu click handlers.
     */
    private fun menuData(): MutableList<GroupMenu> {
        val groupMenuList = arrayListOf<GroupMenu>()
        val editGroupMenu = GroupMenu()
        val sortMenuItem = GroupMenu()
        sortMenuItem.groupName = "排序"
        sortMenuItem.arrayMenu = mutableListOf(MenuInfo("按提问时间", 0, 4), MenuInfo("按请教次数", 0, 5))
        editGroupMenu.groupName = "编辑"
        editGroupMenu.arrayMenu = mutableListOf(MenuInfo("批量处理", 0, 1))
        groupMenuList.add(editGroupMenu)
        groupMenuList.add(sortMenuItem)
        return groupMenuList
    }

    /**
     * 0 is normal mode and 1 is batch edit mode; only switchEditModel writes it.
     */
    var editModel = 0

    private fun initMenu() {
        requireView().findViewById<ImageView>(R.id.iv_add_tag).setOnClickListener(this)
    }

    /**
     * The synthetic "all" (id 0) and "no tag" (id -1) entries always come first; canOperateTag and
     * the fallback in getTags depend on those fixed ids.
     */
    private fun getFinalTag(item: TagModel): List<TagContentModel> {
        val retList = arrayListOf<TagContentModel>()
        retList.clear()
        retList.add(TagContentModel(item.allNum, getString(R.string.quiz_tag_all), 0))
        retList.add(TagContentModel(item.noTagNum, getString(R.string.quiz_tag_none), -1))
        retList.addAll(item.tags)
        return retList as List<TagContentModel>
    }

    /**
     * Default entries are rejected with a toast before any confirmation dialog opens.
     */
    private fun deleteTag(tagContentModel: TagContentModel) {
        if (!canOperateTag(tagContentModel)) return
        deleteTagTip(tagContentModel)
    }

    private fun modifyTag(tagContentModel: TagContentModel) {
        if (!canOperateTag(tagContentModel)) return
        showTips(tagContentModel.tagName, tagContentModel)
    }

    private fun makeTag() {

    }

    /**
     * The empty hint is what makes showTips take the add branch instead of the rename branch.
     */
    private fun addTag() {
        showTips("")
    }

    private fun getInsideCircleId(): Long {
        return getInsideViewModel().mCurrentCircleId
    }

    private fun getInsideViewModel(): QuizCommonListViewModel {
        return mInsideFragment.viewModel
    }


    /**
     * Negative reopens the tag list. Positive deletes the tag, then on success posts a
     * QuizTagEvent with type 1, reloads tags (the fallback moves the selection to "all" if the
     * deleted tag was selected) and reopens the list. On failure it hides the progress and reopens
     * the list. With no activity the elvis return skips showing the dialog.
     */
    private fun deleteTagTip(tagContentModel: TagContentModel) {
        EasyDialogFragment().setButtonNegativeText("取消").setButtonPositiveText("确定")
                .setTitle("删除后，提问将显示在“无标签”里").setNegativeClickListener {
                    showTagListDialog()
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }.setPositiveClickListener {
                    showProgress("")
                    TagRepository.deleteTag(getInsideCircleId(), tagContentModel.tagId).observe(this) {
                        if (it == true) {
                            coroutineScope.launch(Dispatchers.Main) {
                                try {
                                    EventBus.getDefault().post(QuizTagEvent(tagContentModel.tagId, 0L, 1))
                                    getTags()
                                    hideProgress()
                                    showTagListDialog()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    hideProgress()
                                }
                            }
                        } else {
                            hideProgress()
                            showTagListDialog()
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }.showAllowingLoss(activity?.supportFragmentManager ?: return)
    }

    /**
     * Mirrors the register in onViewCreated; a recreated view registers again.
     */
    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    /**
     * tagId <= 0 covers both synthetic entries, "all" (0) and "no tag" (-1).
     */
    private fun canOperateTag(tagContentModel: TagContentModel): Boolean {
        if (tagContentModel.tagId <= 0) {
            ToastUtil.showToastMessage("无法修改默认标签")
            return false
        }
        return true
    }

    /**
     * An empty hint means add a new tag; a non-empty hint means rename modifyTag, and a missing
     * modifyTag aborts. The edit dialog is dismissed after each response, success or not. After a
     * successful rename a QuizTagEvent with type 3 is posted once tags have reloaded. The host
     * activity must be a BaseActivity or the cast throws.
     */
    private fun showTips(hint: String, modifyTag: TagContentModel? = null) {
        SelectDialogX.createEditDialog(activity as BaseActivity<*, *>, hint, { dialog: DialogInterface, msg: String ->
            if (TextUtils.isEmpty(hint)) {
                TagRepository.addTag(getInsideCircleId(), msg).observe(this) {
                    // The add result counts as success only when it is non-null and greater than
                    // zero.
                    if (it != null && it > 0) {
                        coroutineScope.launch(Dispatchers.Main) {
                            try {
                                showProgress("")
                                getTags()
                                hideProgress()
                                showTagListDialog()
                            } catch (e: Exception) {
                                e.printStackTrace()
                                hideProgress()
                            }
                        }
                    }
                    dialog.dismiss()
                }
            } else {
                if (modifyTag == null) return@createEditDialog
                TagRepository.modifyTag(getInsideCircleId(), modifyTag.tagId, msg).observe(this) {
                    if (it == true) {
                        coroutineScope.launch(Dispatchers.Main) {
                            try {
                                showProgress("")
                                getTags()
                                hideProgress()
                                EventBus.getDefault().post(QuizTagEvent(modifyTag.tagId, 0L, 3))
                                showTagListDialog()
                            } catch (e: Exception) {
                                e.printStackTrace()
                                hideProgress()
                            }
                        }
                    }
                    dialog.dismiss()
                }
            }

        }, View.OnClickListener {
            showTagListDialog()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        })?.show()
    }


    /**
     * Pushes the new question count to the host's badge; null results are ignored.
     */
    private fun updateUnReadQuestionCount() {
        QuizRepository.loadQuizUnReadMsg().observe(this) {
            if (null != it) {
                updateQuizMainTabCount(it.newQuestionCount)
            }
        }
    }

    /**
     * Skips the reload the first time the fragment is shown; every later unhide restarts the
     * request of page 0.
     */
    private var  isFirstShow = true
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && !isFirstShow) {
            mInsideFragment.resetRequest()
        }
        if (!hidden) {
            isFirstShow = false
        }
    }

    /**
     * Only a MainActivity host shows the unread count; under any other host it is dropped.
     */
    private fun updateQuizMainTabCount(count: Int) {
        if (activity is MainActivity) {
            (activity as MainActivity).setQuizUnReadCount(count)
        }
    }
}
