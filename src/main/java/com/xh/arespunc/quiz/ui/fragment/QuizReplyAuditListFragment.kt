/*
 * Shows a paged, two-column list of quiz replies waiting for audit, where each reply can be
 * viewed, deleted, passed or rejected, alone or as a batch. Pages come from the view model's
 * replyAuditListModel LiveData: a first page replaces the list and resets the selection, later
 * pages are appended, and a short page ends load-more. Row actions arrive through an
 * OnQuestionActionCallBack, and the bottom-bar buttons act on the current selection. Both paths
 * end in replyBatchOp. The replyAction LiveData then removes the handled rows locally or, after a
 * select-all operation, reloads from the first page.
 */
package com.xh.arespunc.quiz.ui.fragment

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.arespunc.R
import com.xh.arespunc.chat.view.EasyDialogFragment
import com.xh.arespunc.quiz.data.model.QuizDetailReplyModel
import com.xh.arespunc.quiz.data.model.ReplyAuditModel
import com.xh.arespunc.quiz.data.model.ReplyBatchOpParam
import com.xh.arespunc.quiz.ui.adapter.QuizReplyAuditListAdapter
import com.xh.arespunc.quiz.ui.view.QuizReplyAuditView
import com.xh.arespunc.quiz.util.onClick
import com.xh.arespunc.quiz.util.showView
import com.xh.arespunc.quiz.viewmodel.QuizReplyAuditListViewModel
import com.xh.arespunc.ui.global.CompactBaseFragment
import com.xh.arespunc.ui.manager.RoleManager
import com.xh.common.widget.CheckView
import com.xh.common.widget.InterceptorEventRecycleView
import com.xh.xhcore.common.base.XhBaseApplication

class QuizReplyAuditListFragment : CompactBaseFragment(), SwipeRefreshLayout.OnRefreshListener,
    View.OnClickListener {
    private lateinit var viewModel: QuizReplyAuditListViewModel
    private lateinit var replyAuditListAdapter: QuizReplyAuditListAdapter
    /**
     * Created once and reused; each getConfirmDialog call replaces its title and positive action.
     */
    private var confirmFragment: EasyDialogFragment? = null
    /**
     * Selection mode. When true, the selection is every reply counted by mTotalSize except those
     * in the adapter's unSelectList; when false, it is only the replies in selectList.
     */
    private var isAll = false
    /**
     * Reply count taken from each loaded page's replyCnt and decremented for each reply removed
     * after a successful per-id action. In select-all mode, exclusions are subtracted from it.
     */
    private var mTotalSize: Int = 0

    override fun layoutId(): Int {
        return R.layout.quiz_reply_audit_list
    }

    override fun initView() {
        super.initView()
        // viewModel is lateinit, so any access before this assignment throws
        // UninitializedPropertyAccessException.
        viewModel =
            ViewModelProviders.of(this).get(QuizReplyAuditListViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val onQuestionActionCallBack = object :
            QuizReplyAuditView.OnQuestionActionCallBack {
            // Actions arrive as string keys from the row view; a key not listed here matches no
            // branch and does nothing.
            override fun onAction(action: String, reply: ReplyAuditModel) {
                when (action) {
                    "watch" -> {
                        // Builds a QuizDetailReplyModel from the audit row with an empty first
                        // field and an empty list, then passes it as a serializable extra
                        // alongside the question id.
                        ARouter.getInstance().build("/app/quizReplyDetail")
                            .withInt("quizId", reply.questionId.toInt())
                            .withInt("jumpType", 1).withInt("sceneType", 0)
                            .withSerializable(
                                "replyModel", QuizDetailReplyModel(
                                    "",
                                    reply.extend,
                                    reply.thumbnail,
                                    arrayListOf(),
                                    reply.replyId
                                )
                            )
                            .navigation()
                    }
                    "delete" -> {
                        // Single-row actions pass isAll=false and a one-element id list, so they
                        // share the batch path used by the bottom bar.
                        delete(false, arrayListOf(reply.replyId))
                    }
                    "pass" -> {
                        passed(false, arrayListOf(reply.replyId))
                    }

                    "not_pass" -> {
                        reject(false, arrayListOf(reply.replyId))
                    }
                    "selected" -> {
                        // After the adapter toggles the row, the check-all box is synced:
                        // unchecking any row clears it, and checking the row that brings the count
                        // up to mTotalSize sets it.
                        replyAuditListAdapter.selectAction(reply, isAll)
                        if (requireView().findViewById<CheckView>(R.id.iv_check_all)
                                .isOnSelect && !reply.select
                        ) {
                            requireView().findViewById<CheckView>(R.id.iv_check_all)
                                .setOnSelect(false)
                        }
                        // The comparison is between strings. Example: mTotalSize 5 with four
                        // selected; selecting a fifth gives selectSize() "5" equal to "5", so
                        // check-all turns on.
                        if (reply.select && selectSize() == mTotalSize.toString()) {
                            requireView().findViewById<CheckView>(R.id.iv_check_all)
                                .setOnSelect(true)
                        }
                        listObserverText()


                    }
                    "user_detail" ->
                        if (RoleManager.isTeacher()) {
                            (UserInfoDialogFragment()).setUserId(reply.userId.toString())
                                .setSceneType(0).show(
                                    childFragmentManager,
                                    "UserInfoDialogFragment"
                                )
                        }

                }
            }
        }
        // Must be built before initRv, which attaches it to the list and whose span lookup reads
        // its view types.
        replyAuditListAdapter = QuizReplyAuditListAdapter().apply {
            setOnQuestionActionCallBack(onQuestionActionCallBack)
        }
        initRv()
        initLoadMore()
        viewModel.replyAuditListModel.observe(viewLifecycleOwner, {
            // Runs on every emission, so both the swipe spinner and the progress dialog close
            // whatever the result; a null value leaves the list unchanged.
            hideRefresh()
            if (it != null) {
                mTotalSize = it.replyCnt
                replyAuditListAdapter.loadMoreModule.setEnableLoadMore(true)
                // The view model decides whether this response is a first page (replace and reset
                // the selection) or a later one (append).
                if (viewModel.isFirstPage()) {
                    replyAuditListAdapter.setList(it.replyList)
                    resetChoiceViews()
                    // An empty first page shows the empty view and returns before the end-of-list
                    // check below.
                    if (it.replyList.isEmpty()) {
                        replyAuditListAdapter.setEmptyView(getEmptyDataView())
                        return@observe
                    }
                    requireView().findViewById<InterceptorEventRecycleView>(R.id.rv_list)?.scrollToPosition(0)
                } else {
                    replyAuditListAdapter.addData(it.replyList)
                }
                // A page shorter than six items means no more data. Example: 4 items calls
                // loadMoreEnd, while exactly 6 calls loadMoreComplete, so scrolling can request
                // another page.
                if(it.replyList.size < 6){
                    replyAuditListAdapter.loadMoreModule.loadMoreEnd()
                }else{
                    replyAuditListAdapter.loadMoreModule.loadMoreComplete()
                }
            }
        })
        // Failed operations only close the spinners; only the delete, pass and not_pass action
        // types change the list.
        viewModel.replyAction.observe(viewLifecycleOwner, Observer {
            hideRefresh()
            if (it.success) {
                when (it.actionType) {
                    "delete", "pass", "not_pass" -> {
                        // For select-all operations the affected rows are not known locally, so
                        // the selection is cleared and the list is reloaded from the first page.
                        if (it.all) {
                            resetChoiceViews()
                            viewModel.refresh()
                        } else {
                            // Taken before removal so the refill check below uses the count before
                            // removal. Ids not found among the loaded rows are skipped and do not
                            // decrement mTotalSize.
                            val oldSize = replyAuditListAdapter.data.size
                            val replyIds = it.replyIds
                            if (replyIds != null) {
                                replyIds.forEach { replyId: Long ->
                                    getReplyById(replyId)?.let { reply ->
                                        replyAuditListAdapter.remove(reply)
                                        replyAuditListAdapter.selectList.remove(reply)
                                        replyAuditListAdapter.unSelectList.remove(reply)
                                        mTotalSize--
                                    }
                                }
                                replyAuditListAdapter.notifyDataSetChanged()
                                listObserverText()
                                // Fetches the next page when fewer than three rows would remain.
                                // Example: 5 loaded and 3 ids returned gives 2, which is below 3,
                                // so loadMore runs.
                                if (oldSize - replyIds.size < 3) {
                                    loadMore()
                                }
                            }
                        }
                    }
                }
            }
        })
        // The initial load shows the blocking progress, which hideRefresh closes when either
        // LiveData emits.
        showProcess()
        requestList()
        requireView().findViewById<CheckView>(R.id.iv_check_all).setOnClickListener { view ->
            isAll = requireView().findViewById<CheckView>(R.id.iv_check_all).isOnSelect
            replyAuditListAdapter.switchAllState(requireView().findViewById<CheckView>(R.id.iv_check_all).isOnSelect)
            listObserverText()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        requireView().findViewById<TextView>(R.id.tv_delete).setOnClickListener { view -> onClick(view)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        requireView().findViewById<TextView>(R.id.tv_not_passed).setOnClickListener { view -> onClick(view)
        SensorsDataAutoTrackHelper.trackViewOnClick(view) }
        requireView().findViewById<TextView>(R.id.tv_passed).setOnClickListener { view -> onClick(view)
        SensorsDataAutoTrackHelper.trackViewOnClick(view) }
        requireView().findViewById<View>(R.id.ll_all_enable).onClick { }
    }

    private fun initRv() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_view).apply {
            setOnRefreshListener(this@QuizReplyAuditListFragment)
            setColorSchemeColors(
                ContextCompat.getColor(
                    XhBaseApplication.mContext,
                    R.color.color_59d1a3
                )
            )
            // Two columns; the item types listed below get spanCount, which is 2, and all other
            // items get one cell.
            val layoutManager = GridLayoutManager(activity, 2)
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // these special item types take the whole row
                    return when (replyAuditListAdapter.getItemViewType(position)) {
                        268435729, 268436002, 268436821 -> layoutManager.spanCount
                        else -> 1
                    }
                }
            }
            requireView().findViewById<InterceptorEventRecycleView>(R.id.rv_list).layoutManager = layoutManager
            requireView().findViewById<InterceptorEventRecycleView>(R.id.rv_list).adapter = replyAuditListAdapter
            // The adapter also keeps the RecyclerView reference.
            replyAuditListAdapter.recyclerView =  requireView().findViewById<InterceptorEventRecycleView>(R.id.rv_list)
        }
    }

    private fun initLoadMore() {
        // Load-more and requestList pass only the page size, so the view model tracks which page
        // comes next.
        replyAuditListAdapter.loadMoreModule.setOnLoadMoreListener {
            loadMore()
        }

        replyAuditListAdapter.loadMoreModule.isAutoLoadMore = true

        // 当自动加载开启，同时数据不满一屏时，是否继续执行自动加载更多
        replyAuditListAdapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
    }

    private fun showProcess() {
        showProgress(true, "加载中...")
    }

    private fun hideRefresh() {
        // Stops the pull-to-refresh spinner only if it is running, then always hides the progress
        // dialog.
        if (requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_view).isRefreshing) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_view).isRefreshing = false
        }
        showProgress(false, "")
    }


    private fun loadMore() {
        requestList()
    }

    private fun requestList() {
        // The view model chooses the page, which refresh resets to the first one.
        viewModel.loadReplyAuditList(PAGE_SIZE)
    }

    private fun getEmptyDataView(): View {
        // Inflated with rv_list as parent for layout params but not attached. Tapping the empty
        // view reloads from the first page.
        val view = LayoutInflater.from(context).inflate(
            R.layout.layout_empty_view,
            requireView().findViewById<InterceptorEventRecycleView>(R.id.rv_list) as ViewGroup,
            false
        )
        view.setOnClickListener { view ->
            viewModel.refresh()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        return view
    }

    override fun onRefresh() {
        viewModel.refresh()
    }


    /**
     * 观察者数据，以及相应的修改
     */
    @SuppressLint("StringFormatMatches")
    private fun listObserverText() {
        //更新选择数
        requireView().findViewById<CheckView>(R.id.iv_check_all).setOnSelectLock(replyAuditListAdapter.data.size == 0)

        // Count text is rebuilt from selectSize on each selection change.
        requireView().findViewById<TextView>(R.id.tv_choice_num).setText(choiceNumText())

        // Shown when nothing is selected: either normal mode with an empty selectList, or
        // select-all mode where exclusions equal mTotalSize. Example: isAll, mTotalSize 3 and
        // three unselected gives 0, so it is shown.
        requireView().findViewById<View>(R.id.ll_all_enable).showView(
            replyAuditListAdapter.selectList.size == 0 && !isAll || isAll && (mTotalSize - replyAuditListAdapter.unSelectList.size == 0)
        )
    }

    private fun choiceNumText(): CharSequence {
        var size = selectSize()
        var sizeStr = String.format("已选 %s 个回复", size)
        // The prefix before %s contains no digits, so indexOf finds the count. Example: "已选 12
        // 个回复" gives indexStart 3, and the span covers indices 3 to 5.
        val indexStart = sizeStr.indexOf(size)
        val textColor =
            ColorStateList.valueOf(resources.getColor(R.color.color_99000000))
        val textAppearanceSpan = TextAppearanceSpan(null, 0, 0, textColor, null)
        val spannableStringBuilder = SpannableStringBuilder(sizeStr)
        spannableStringBuilder.setSpan(
            textAppearanceSpan,
            indexStart,
            indexStart + size.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        return spannableStringBuilder
    }

    private fun selectSize(): String {
        // Returned as a string so choiceNumText can locate it in the text and the "selected"
        // action can compare it with mTotalSize.toString().
        return if (!isAll) {
            replyAuditListAdapter.selectList.size.toString()
        } else
            (mTotalSize - replyAuditListAdapter.unSelectList.size).toString()
    }


    private fun getReplyById(replyId: Long): ReplyAuditModel? {
        // Searches only the loaded rows and returns null for a reply that is not loaded.
        return replyAuditListAdapter.data.firstOrNull { it.replyId == replyId }
    }

    private fun resetChoiceViews() {
        // Clears the mode, the check-all box and both adapter lists, then refreshes the count
        // text. Runs for each first page and after select-all operations.
        isAll = false
        requireView().findViewById<CheckView>(R.id.iv_check_all).setOnSelect(false)
        //重置全选操作列表
        replyAuditListAdapter.removeAllList()
        listObserverText()
    }

    private fun replyBatchOp(replyBatchOpParam: ReplyBatchOpParam) {
        showProcess()
        viewModel.replyBatchOp(replyBatchOpParam)
    }

    private fun getConfirmDialog(
        content: String, rightText: String = "确定",
        block: () -> Unit
    ) {
        // The negative button only records the click; the positive listener is replaced on every
        // call so the latest block runs.
        if (confirmFragment == null) {
            confirmFragment = EasyDialogFragment().setButtonNegativeText("取消")
                .setButtonPositiveText(rightText).setNegativeClickListener { view -> SensorsDataAutoTrackHelper.trackViewOnClick(view) }
        }
        confirmFragment?.setTitle(content)
            ?.setPositiveClickListener { view ->
                block()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        // Shown on the parent fragment manager, while the reject reason dialog uses
        // childFragmentManager.
        confirmFragment?.showAllowingLoss(requireFragmentManager())
    }

    override fun onClick(v: View?) {
        // Buttons act on the current mode. In select-all mode the ids sent come from unSelectList;
        // otherwise they come from selectList.
        if (v == requireView().findViewById<TextView>(R.id.tv_delete)) {
            delete(isAll, operateQuestions().map { it.replyId })
        } else if (v == requireView().findViewById<TextView>(R.id.tv_not_passed)) {
            reject(isAll, operateQuestions().map { it.replyId })
        } else if (v == requireView().findViewById<TextView>(R.id.tv_passed)) {
            passed(isAll, operateQuestions().map { it.replyId })
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun operateQuestions(): ArrayList<ReplyAuditModel> {
        // In normal mode returns the adapter's own selectList rather than a copy; onClick maps it
        // to ids straight away.
        return if (isAll) {
            if (replyAuditListAdapter.unSelectList.isNotEmpty()) {
                replyAuditListAdapter.unSelectList
            } else {
                arrayListOf()
            }
        } else {
            replyAuditListAdapter.selectList
        }
    }

    private fun passed(isAll: Boolean, replyIds: List<Long>) {
        // Pass is sent without confirmation, unlike delete, which asks first, and reject, which
        // first collects a reason.
        replyBatchOp(ReplyBatchOpParam.onPassed(replyIds,isAll))
    }

    private fun delete(isAll:Boolean,replyIds: List<Long>) {
        getConfirmDialog(
            getString(R.string.quiz_reply_delete_confirm),
            rightText = "删除"
        ) {
            replyBatchOp(ReplyBatchOpParam.onDelete(replyIds,isAll))
        }
    }

    private fun reject(isAll:Boolean,replyIds: List<Long>) {
        EasyDialogFragment.showNotPassReasonDialog(childFragmentManager){reason->
            replyBatchOp(ReplyBatchOpParam.onReject(replyIds, reason,isAll))
        }
    }

    companion object {
        const val TAG = "QuizReplyAuditListFragment"
        /**
         * Number of replies requested per page.
         */
        const val PAGE_SIZE = 6
    }
}
