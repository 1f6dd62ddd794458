/*
 * Shows a two-column, paged list of quiz questions, or of student replies, for the scene type
 * passed through newInstance arguments, and handles per-item actions and multi-select batch
 * operations. initView copies the arguments into QuizCommonListViewModel and registers on
 * EventBus. onViewCreated then builds the adapter, grid, load-more and observers, and fires the
 * first request(). request() posts scene-specific QuizCircleEvents before requestList();
 * requestList's result drives error views and counts through expand(), while page contents are
 * rendered by the observer on viewModel.mQuestionList. Item actions either navigate or call the
 * static questionAction, and their results come back through the shared mActionLiveData observer.
 * Paging state must be cleared with reset() before request() whenever the first page is wanted.
 */
package com.xh.arespunc.quiz.ui.fragment

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.xh.arespunc.R
import com.xh.arespunc.app.ResponseApplication
import com.xh.arespunc.bean.event.QuizVisibleToUserEvent
import com.xh.arespunc.chat.view.EasyDialogFragment
import com.xh.arespunc.quiz.data.event.QuizCircleEvent
import com.xh.arespunc.quiz.data.event.QuizListEditEvent
import com.xh.arespunc.quiz.data.event.QuizPublicEvent
import com.xh.arespunc.quiz.data.event.QuizTagEvent
import com.xh.arespunc.quiz.data.event.StuQuizTabMenuEvent
import com.xh.arespunc.quiz.data.event.StuReplyOpEvent
import com.xh.arespunc.quiz.data.model.ActionResponseModel
import com.xh.arespunc.quiz.data.model.QuizPublicParams
import com.xh.arespunc.quiz.data.model.QuizQuestionListModel
import com.xh.arespunc.quiz.data.model.QuizQuestionParamsModel
import com.xh.arespunc.quiz.data.model.QuizQuestionsModel
import com.xh.arespunc.quiz.data.model.SetTagListModel
import com.xh.arespunc.quiz.data.model.SetTagModel
import com.xh.arespunc.quiz.data.model.StatusResponseModel
import com.xh.arespunc.quiz.data.repository.QuizRepository
import com.xh.arespunc.quiz.data.repository.QuizStuRepository
import com.xh.arespunc.quiz.data.repository.TagRepository
import com.xh.arespunc.quiz.helper.QuizQuestionViewModelHelper
import com.xh.arespunc.quiz.ui.adapter.QuizCommonListAdapter
import com.xh.arespunc.quiz.ui.view.QuizPublicDialogFragment
import com.xh.arespunc.quiz.ui.view.QuizQuestionView
import com.xh.arespunc.quiz.util.onClick
import com.xh.arespunc.quiz.util.showView
import com.xh.arespunc.quiz.viewmodel.QuizCommonListViewModel
import com.xh.arespunc.router.RouteUtil
import com.xh.arespunc.ui.global.CompactBaseFragment
import com.xh.arespunc.ui.manager.RoleManager
import com.xh.common.util.GsonUtil
import com.xh.common.util.InviteTeacherEvent
import com.xh.common.util.JumpQuestionFromSceneEvent
import com.xh.common.util.LikeQuestionEvent
import com.xh.common.util.ToastUtil
import com.xh.common.widget.CheckView
import com.xh.common.widget.InterceptorEventRecycleView
import com.xh.xhcore.common.config.XHAppConfigProxy
import com.xh.xhcore.common.statistic.DataCollectionUtil
import com.xh.xhcore.common.util.DensityUtil
import com.zalnerex.open.msg.SendMessageToXH
import com.zalnerex.open.msg.XHResourceObject
import com.zalnerex.provider.core.CPVDManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import java.util.ArrayList

/**
 * Acts as its own swipe-refresh listener and as the click handler for the multi-select bar buttons
 * wired at the end of onViewCreated.
 */
class QuizCommonListFragment : CompactBaseFragment(), SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * Scene type, one of the QUIZ_* list constants, read in initView. It stays -1 until then, and
     * it selects the request branch, the scene predicates and the adapter's mType.
     */
    private var mCurrentType = -1
    lateinit var viewModel: QuizCommonListViewModel
    private lateinit var commonListAdapter: QuizCommonListAdapter
    /**
     * Select-all mode. While true, selection is tracked by exclusion: the adapter's unselected
     * list holds the exceptions, and counts are derived as the total minus those exceptions.
     */
    private var isAll = false
    /**
     * Either QUIZ_LIST_EDIT_MODEL_NORMAL or QUIZ_LIST_EDIT_MODEL_MULTI; changed only through
     * updateEditModel.
     */
    private var editModel = QUIZ_LIST_EDIT_MODEL_NORMAL
    /**
     * Teacher id from the arguments; -1 when the caller did not supply one.
     */
    private var mTeacherId= -1L

    companion object {
        /**
         * Stores all parameters in the arguments Bundle, which the framework restores when the
         * fragment is recreated. Ids default to -1 and the reply status defaults to null.
         */
        fun newInstance(type: Int, circleId: Long = -1L, teacherId: Long = -1L,stuReplyStatus:String? = null): QuizCommonListFragment {
            val quizCommonListFragment = QuizCommonListFragment()
            val bundle = Bundle()
            bundle.putInt(TYPE, type)
            bundle.putLong(CIRCLE_ID, circleId)
            bundle.putLong(TEACHER_ID, teacherId)
            bundle.putString(STU_REPLY_STATUS, stuReplyStatus)
            quizCommonListFragment.arguments = bundle
            return quizCommonListFragment
        }

        /**
         * A page shorter than this ends load-more. It is also the threshold for deletes: with more
         * than 6 loaded items a deleted item is removed in place, otherwise the first page is
         * reloaded.
         */
        const val PAGE_SIZE = 6
        private const val TYPE = "type"
        private const val CIRCLE_ID = "circle_id"
        private const val TEACHER_ID = "teacher_id"
        private const val STU_REPLY_STATUS = "stu_reply_status"
        /**
         * Last RecyclerView scroll state, written only by the teacher circle list's scroll
         * listener. It lives in the companion object, so every instance shares the one value.
         */
        var recyclerViewScrollStatus = -1

        const val QUIZ_TEA_LIST = 1
        const val QUIZ_STU_LIST = 2
        const val QUIZ_STU_SELF = 4
        const val QUIZ_COLLECTION = 3
        const val QUIZ_RECOMMEND = 5
        const val QUIZ_STU_DELETED = 6
        const val QUIZ_TEA_GRADE = 7
        const val QUIZ_STU_GRADE = 8
        const val QUIZ_REPLY_AUDIT_LIST = 9
        const val QUIZ_STU_REPLY_LIST = 10 // 学生回答列表
        const val QUIZ_STU_SHOW = 11 // 问答展示

        /**
         * Operate codes passed to QuizRepository.questions. The tv_open path also passes the
         * public dialog's publicType in this slot.
         */
        const val QUIZ_OPERATE_REQ_DEL_Q = 1//删除问题
        const val QUIZ_OPERATE_REQ_PUB_Q = 2 //公开问题
        const val QUIZ_OPERATE_REQ_UN_PUB_Q = 3 //取消公开问题
        const val QUIZ_OPERATE_REQ_TAG_Q = 4 //标签问题
        const val QUIZ_OPERATE_REQ_PUB_GRADE_Q = 5 //按年级公开

        const val QUIZ_LIST_EDIT_MODEL_NORMAL = 0 //正常列表model
        const val QUIZ_LIST_EDIT_MODEL_MULTI = 1 //可编辑model
    }

    override fun layoutId(): Int {
        return R.layout.quiz_frag_common_list
    }

    /**
     * The recommend and deleted scenes get no load-more listener, so they show only what the first
     * request returns.
     */
    private fun isNotPagingScene(): Boolean {
        return mCurrentType == QUIZ_RECOMMEND || mCurrentType == QUIZ_STU_DELETED
    }

    /**
     * True while requestDelayed has a reload pending; onRefresh is ignored during that window.
     */
    var isWaiting = false
    /**
     * Server total for the current filter: questionNum, or a per-status reply count in the reply
     * list. Select-all counts use it, and successful deletes decrement it.
     */
    private var mCurrentListTotalSize = 0

    /**
     * Resets paging so the first request starts at page one, then copies the scene, circle id,
     * teacher id and reply status into the view model.
     */
    override fun initView() {
        super.initView()
        viewModel = ViewModelProviders.of(this).get(QuizCommonListViewModel::class.java)
        viewModel.pageInfo.reset()
        arguments?.let {
            mCurrentType = it.getInt(TYPE)
            viewModel.mSceneType = mCurrentType
            viewModel.mCurrentCircleId = it.getLong(CIRCLE_ID)
            mTeacherId = it.getLong(TEACHER_ID)
            viewModel.stuReplyStatus = it.getString(STU_REPLY_STATUS)
        }
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)
    }

    /**
     * Takes Any, so every event posted on the default bus reaches this method on the main thread
     * and is filtered here by type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(event: Any?) {
        if (event is QuizTagEvent) {
            val curTagId = viewModel.mTagId.value
            when {
                // Action 2 applies event.tagId to the current selection as a batch tag operation.
                event.action?.toInt() == 2 -> {
                    questions(QUIZ_OPERATE_REQ_TAG_Q, event.tagId)
                }
                (event.action?.toInt() == 1 && (curTagId == null || event.tagId != curTagId)) -> resetRequest()
                event.action?.toInt() == 3 -> resetRequest()
            }
            // If the tag differs from the current filter, the tag data is refreshed and the local
            // item gets the new tagId. Under a specific tag filter (non-null and not 0) the item
            // is also removed, since it no longer matches. Example: filter 5 with event tag 7
            // removes the item; filter 0 keeps it, now with tagId 7.
            if (curTagId == null || event.tagId != curTagId) {
                refreshTags()
                getQuestionById(event.questionId.toInt())?.let {
                    if (it.tagId != event.tagId) {
                        it.tagId = event.tagId
                    }
                    if (curTagId != null && curTagId != 0L) {
                        commonListAdapter.remove(it)
                    }
                }
            }
        } else if (event is QuizVisibleToUserEvent) {
            getQuestionById(event.quizId)?.let {
                watch(it)
            }
        } else if (event is QuizListEditEvent) {
            // Edit mode changes broadcast on the bus, including the one switchNormalAndResetReq
            // posts, land here.
            updateEditModel(event.editModel)
        } else if (event is QuizPublicEvent && event.isPublic) {
            resetRequest()
        }
    }

    /**
     * The posted QuizListEditEvent also comes back to this fragment through onMsgEvent, which runs
     * updateEditModel a second time.
     */
    private fun switchNormalAndResetReq() {
        updateEditModel(QUIZ_LIST_EDIT_MODEL_NORMAL)
        resetRequest()
        //list ui 切换normal
        EventBus.getDefault().post(QuizListEditEvent(editModel))
    }

    /**
     * Shows the multi-choice bar only in multi mode. Normal mode clears select-all and every
     * item's selection. Multi mode sets up the tag buttons from the current tag filter: -1 hides
     * tv_del_tag and labels tv_set_tag "打标签"; null or 0 also gives "打标签"; any other id, such as 5,
     * shows tv_del_tag and gives "改标签".
     */
    private fun updateEditModel(editModel: Int) {
        requireView().findViewById<ConstraintLayout>(R.id.cl_multi_choice).showView(editModel == QUIZ_LIST_EDIT_MODEL_MULTI)
        commonListAdapter.updateEditModel(editModel)

        when (editModel) {
            QUIZ_LIST_EDIT_MODEL_NORMAL -> {
                isAll = false
                commonListAdapter.removeAllList()
                requireView().findViewById<CheckView>(R.id.iv_check_all).setOnSelect(false)
                commonListAdapter.data.forEach {
                    it.select = false
                }
            }
            else -> {
                val tagId = viewModel.mTagId.value
                requireView().findViewById<TextView>(R.id.tv_del_tag).showView((tagId == null || tagId != -1L))
                if ((tagId == null || tagId == 0L) || tagId == null) {
                    requireView().findViewById<TextView>(R.id.tv_set_tag).text = "打标签"
                } else
                    if (tagId != -1L) {
                        requireView().findViewById<TextView>(R.id.tv_set_tag).text = "改标签"
                    } else
                        requireView().findViewById<TextView>(R.id.tv_set_tag).text = "打标签"
            }
        }
        // The field is assigned only after the UI is updated; listObserverText depends on isAll
        // and the adapter's selection, not on editModel.
        this.editModel = editModel

        listObserverText()
    }

    private fun isMultiEditModel(): Boolean {
        return editModel == QUIZ_LIST_EDIT_MODEL_MULTI
    }

    /**
     * The adapter is created here and must exist before initRv, initLoadMore and the observers
     * below, all of which use it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        commonListAdapter = QuizCommonListAdapter()
            .apply {
                mType = mCurrentType
            }
        initRv()
        initLoadMore()
        commonListAdapter.setOnQuestionActionCallBack(object : QuizQuestionView.OnQuestionActionCallBack {
            override fun onAction(action: String, questionsModel: QuizQuestionsModel) {
                when (action) {
                    "watch" -> {
                        // Sticky, so the event stays available to subscribers that register later:
                        // 1 when opened from the collection scene, 0 otherwise.
                        if (mCurrentType == QUIZ_COLLECTION) {
                            EventBus.getDefault().postSticky(JumpQuestionFromSceneEvent(1))
                        } else {
                            EventBus.getDefault().postSticky(JumpQuestionFromSceneEvent(0))
                        }
                        goDetail(questionsModel)
                    }
                    "reply" -> {
                        // Only collection, student list, teacher list and student grade scenes
                        // post a scene event for replies; other scenes post nothing here.
                        if (mCurrentType == QUIZ_COLLECTION) {
                            EventBus.getDefault().postSticky(JumpQuestionFromSceneEvent(1))
                        } else if(mCurrentType == QUIZ_STU_LIST || mCurrentType == QUIZ_TEA_LIST || mCurrentType == QUIZ_STU_GRADE){
                            EventBus.getDefault().postSticky(JumpQuestionFromSceneEvent(0))
                        }
                        handleActionReply(questionsModel, "reply")
                    }
                    "public" -> QuizPublicDialogFragment().initParams(context)
                        .setPositiveCallBack { params: QuizPublicParams ->
                            showProcess()
                            QuizRepository.questions(
                                false,
                                params.publicType,
                                mutableListOf(questionsModel.id),
                                viewModel.mTagId.value ?: 0,
                                null,
                                params.grade,
                                params.subject ?: "",
                                viewModel.mCurrentCircleId
                            )
                                .observe(this@QuizCommonListFragment, Observer {
                                    hideProgress()
                                    resetRequest()
                                })
                        }
                        .showAllowingLoss(requireFragmentManager())
                    "label" -> {
                        // Opens the tag screen with this question's current tag and its id.
                        RouteUtil.startActivity(
                            "/app/setTag",
                            "setTagModel",
                            SetTagModel(questionsModel.tagId, questionsModel.id.toLong())
                        )
                    }
                    "selected" -> {
                        // The adapter updates the selection according to isAll. Deselecting an
                        // item clears check-all; selecting one re-checks it when the selected
                        // count equals the total. Example: total 8, the 8th item selected,
                        // selectSize "8" equals "8", so check-all turns on. The comparison is
                        // between strings.
                        commonListAdapter.selectAction(questionsModel, isAll)
                        if (requireView().findViewById<CheckView>(R.id.iv_check_all).isOnSelect() && !questionsModel.select) {
                            requireView().findViewById<CheckView>(R.id.iv_check_all).setOnSelect(false)
                        }
                        if (questionsModel.select) {
                            if (selectSize() == mCurrentListTotalSize.toString()) {
                                requireView().findViewById<CheckView>(R.id.iv_check_all).setOnSelect(true)
                            }
                        }
                        listObserverText()
                    }
                    "user_detail" -> {
                        // Only a teacher viewing a question whose fromId differs from its
                        // teacherId gets the user info dialog.
                        if (RoleManager.isTeacher() && questionsModel.teacherId != questionsModel.fromId) {
                            UserInfoDialogFragment().setUserId(questionsModel.fromId.toString()).setSceneType(0).show(childFragmentManager, "UserInfoDialogFragment")
                        }
                    }
                    "stu_reply_delete" -> {
                        if(mCurrentType == QUIZ_STU_REPLY_LIST){
                            showProcess()
                            // Observed with viewLifecycleOwner, so the callback stops once the
                            // view is destroyed.
                            viewModel.deleteStuReply(questionsModel.replyId).observe(viewLifecycleOwner, Observer { b ->
                                hideRefresh()
                                if(b){
                                    getQuestionById(questionsModel.id)?.let {
                                        ToastUtil.showToastMessage("删除成功")
                                        if(commonListAdapter.data.isEmpty()){
                                            //删除最后一条数据显示emptyView
                                            commonListAdapter.setEmptyView(getEmptyDataView())
                                        }
                                        // Tells outside student tabs that a reply was removed so
                                        // their counts update.
                                        refreshOutSideStuTabData(StuReplyOpEvent(1))
                                        // With more than PAGE_SIZE items loaded, the item is
                                        // dropped locally, in the adapter and in the view model's
                                        // list, to keep the scroll position. Otherwise the first
                                        // page is reloaded so a short list refills. Example: 7
                                        // loaded gives an in-place removal; 6 loaded gives a
                                        // reload.
                                        if(commonListAdapter.data.size >  PAGE_SIZE){
                                            commonListAdapter.remove(it)
                                            viewModel.mQuestionList.value?.questions?.remove(it)
                                        } else{
                                            reset()
                                            requestList()
                                        }
                                    }
                                }
                            })
                        }
                    }
                    "", "collection_delete" -> {
                        if (fragmentManager != null) {
                            showProcess()
                            // The delete result arrives later through actionObserver under the
                            // same action type.
                            QuizCommonListViewModel.questionAction(questionsModel.id, action)
                        }
                    }
                    else -> {
                        showProcess()
                        // Any other action goes through the static questionAction; its outcome is
                        // handled by actionObserver.
                        QuizCommonListViewModel.questionAction(questionsModel.id, action)
                    }
                }
            }
        })
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_view).setOnRefreshListener(this)
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_view).setColorSchemeColors(ContextCompat
            .getColor(CPVDManager.context!!, R.color.color_59d1a3))
        // LiveData delivers its current value when observation starts, so if mTagId already holds
        // a value this also triggers a reload at that point.
        if (isCircleList()) {
            viewModel.mTagId.observe(this, Observer {
                showProcess()
                resetRequest()
            })
        }
        if (isTeaCircleList()) {
            viewModel.sortType.observe(this, Observer {
                showProcess()
                resetRequest()
            })
            // Tag-filter changes reload only while the current tag is 0.
            viewModel.filterTagIds.observe(this, Observer {
                val curTagId = viewModel.mTagId.value
                if (curTagId == 0L) {
                    showProcess()
                    resetRequest()
                }
            })
        }
        // mActionLiveData is static, so it can deliver results for questions this list does not
        // hold. getQuestionById returns null for those, and the updates are skipped.
        actionObserver = Observer { res ->
            context ?: return@Observer
            showProgress(false, "")
            if (res.success) {
                when (res.actionType) {
                    "", "collection_delete" -> {
                        getQuestionById(res.questionId)?.let {
                            refreshTags()
                            ToastUtil.showToastMessage("删除成功")
                            if (commonListAdapter.data.isEmpty()) {
                                //删除最后一条数据显示emptyView
                                commonListAdapter.setEmptyView(getEmptyDataView())
                            }
                            // Pre-decrement: a total of 10 makes the outside event carry 9, and
                            // the field keeps 9.
                            refreshOutSideData(
                                QuizCircleEvent(
                                    listSize = --mCurrentListTotalSize,
                                    type = mCurrentType
                                )
                            )
                            if (commonListAdapter.data.size > PAGE_SIZE) {
                                commonListAdapter.remove(it)
                                viewModel.mQuestionList.value?.questions?.remove(it)
                            } else {
                                reset()
                                requestList()
                            }
                        }
                    }
                    "invite" -> {
                        // Marks the question invited and counts the invite; for students it also
                        // records a statistics event with the question and teacher ids.
                        getQuestionById(res.questionId)?.let {
                            it.isInvite = true
                            it.inviteNum = it.inviteNum + 1
                            notifyActionItem(it)
                            if (RoleManager.isStudent()) {
                                DataCollectionUtil.setBury(
                                    0,
                                    "10277",
                                    GsonUtil.toJsonStr(InviteTeacherEvent(res.questionId, it.teacherId))
                                )
                            }
                        }
                    }
                    "public" -> {
                        ToastUtil.showToastMessage("操作成功")
                        reset()
                        request()
                    }
                    "like" -> {
                        // Records the like with flag 1 from the collection scene and 0 from any
                        // other scene.
                        getQuestionById(res.questionId)?.let {
                            it.isLike = true
                            it.likeNum = it.likeNum + 1
                            notifyActionItem(it)
                            if (mCurrentType == QUIZ_COLLECTION) {
                                DataCollectionUtil.setBury(
                                    0, "10280", GsonUtil.toJsonStr(
                                        LikeQuestionEvent(
                                            res.questionId,
                                            1
                                        )
                                    )
                                )
                            } else {
                                DataCollectionUtil.setBury(
                                    0, "10280", GsonUtil.toJsonStr(
                                        LikeQuestionEvent(
                                            res.questionId,
                                            0
                                        )
                                    )
                                )
                            }
                        }
                    }
                    "watch", "reply" -> {
                        // Marks the item read, clears its new-reply flag, increments the watch
                        // count, reapplies density, and tells outside views to refresh.
                        getQuestionById(res.questionId)?.let {
                            it.isWatch = true
                            it.newReply = false
                            it.watchNum = it.watchNum + 1
                            initDensity()
                            refreshOutSideData(QuizCircleEvent(false, false, true))
                            notifyActionItem(it)
                        }
                    }
                    "reply_update" -> {
                        getQuestionById(res.questionId)?.let {
                            if (!TextUtils.isEmpty(res.actionExtend)) {
                                // JSONObject.opt returns null for a missing key, and in that case
                                // the reload check is skipped.
                                var isTeacherReplyJo = JSONObject(res.actionExtend).opt("isTeacherReply")
                                // A teacher-reply state different from the local model changes the
                                // list's content, so the whole list is reloaded rather than
                                // patched.
                                if (isTeacherReplyJo != null && it.teacherReply != isTeacherReplyJo) {
                                    resetRequest()
                                }
                            }
                            // The reply count is synced only when it changed, which avoids
                            // redundant item redraws.
                            if (res.actionNum != it.replyNum) {
                                it.replyNum = res.actionNum
                                notifyActionItem(it)
                            }
                        }
                    }
                    "refresh" -> {
                        resetRequest()
                    }
                }
            } else {
                // Even a failed watch call clears a student's new-reply badge on an item already
                // marked watched, and outside counts are refreshed.
                if (RoleManager.isStudent() && res.actionType == "watch") {
                    getQuestionById(res.questionId)?.let {
                        if (it.isWatch && it.newReply) {
                            it.newReply = false
                            refreshOutSideData(QuizCircleEvent(false, false, true))
                            initDensity()
                            notifyActionItem(it)
                        }
                    }
                }
            }
        }
        // Renders page data. On the first page (for the reply list, when preTimestamp is 0) it
        // replaces the list; otherwise it appends.
        questionListObserver = Observer {
            context ?: return@Observer
            // Load-more is re-enabled on every delivery; the size check below then marks it ended
            // or complete.
            commonListAdapter.loadMoreModule.isEnableLoadMore = true
            val newQuestionList = if(isStuReplyList()){
                it.replies
            }else{
                it.questions
            }
            // The reply list pages by timestamp, so its first-page test uses preTimestamp instead
            // of pageInfo.
            if ((!isStuReplyList() && viewModel.pageInfo.isFirstPage()) || (isStuReplyList() && viewModel.preTimestamp ==0L)) {
                commonListAdapter.setList(newQuestionList)
                // An empty result shows the empty view and returns before load-more is marked
                // ended or complete.
                if (it.questions.isEmpty()) {
                    commonListAdapter.setEmptyView(getEmptyDataView())
                    return@Observer
                } else {
                    (requireView().findViewById(R.id.rv_list) as? InterceptorEventRecycleView)?.scrollToPosition(0)
                    // In the teacher list, the header appears only while replies are pending
                    // review and is removed otherwise.
                    if (isTeaCircleList()) {
                        //如果是首页加载header
                        if (it.pendingReviewCount > 0) {
                            commonListAdapter.setHeaderView(getHeaderView(it.pendingReviewCount))
                        } else {
                            commonListAdapter.removeAllHeaderView()
                        }
                    }
                }
            } else {
                commonListAdapter.addData(newQuestionList)
            }
            // Example: 4 items, fewer than PAGE_SIZE 6, end paging; exactly 6 marks the load
            // complete so the next scroll loads more.
            if (newQuestionList.size < PAGE_SIZE) {
                commonListAdapter.loadMoreModule.loadMoreEnd()
            } else {
                commonListAdapter.loadMoreModule.loadMoreComplete()
            }
            // The recommend scene passes all loaded items and the total to the view model after
            // each page.
            if (isRecommendList()) {
                viewModel.setTotalQuizQuestions(commonListAdapter.data, mCurrentListTotalSize)
            }
        }
        // Both observers are attached with observeForever and outlive view lifecycles. onDestroyView
        // removes them; without that step they would keep the fragment reachable.
        QuizCommonListViewModel.mActionLiveData.observeForever(actionObserver!!)
        viewModel.mQuestionList.observeForever(questionListObserver!!)
        // Initial load, shown with the progress indicator.
        showProcess()
        request()
        // The empty listener makes the bar clickable, so taps on it are consumed instead of
        // reaching the list beneath.
        requireView().findViewById<ConstraintLayout>(R.id.cl_multi_choice).setOnClickListener {  }
        requireView().findViewById<CheckView>(R.id.iv_check_all).setOnClickListener {
            // isAll takes the CheckView's state after the click, and the adapter switches every
            // item to match.
            isAll = requireView().findViewById<CheckView>(R.id.iv_check_all).isOnSelect()
            commonListAdapter.switchAllState(requireView().findViewById<CheckView>(R.id.iv_check_all).isOnSelect())
            listObserverText()
        }
        requireView().findViewById<TextView>(R.id.tv_set_tag).onClick {
            onClick(it)
        }
        requireView().findViewById<TextView>(R.id.tv_del_question).onClick {
            onClick(it)
        }
        requireView().findViewById<TextView>(R.id.tv_del_tag).onClick {
            onClick(it)
        }
        // Consumes taps while shown; listObserverText shows it whenever no item counts as
        // selected.
        requireView().findViewById<View>(R.id.ll_all_enable).onClick { }
        requireView().findViewById<TextView>(R.id.tv_un_open).onClick {
            onClick(it)
        }
        requireView().findViewById<TextView>(R.id.tv_open).onClick {
            onClick(it)
        }
    }

    /**
     * Locks check-all when the list is empty and refreshes the count text. It shows ll_all_enable
     * when the effective selection is zero. Example: isAll true, total 5 and 5 unselected gives 0,
     * so it is shown.
     */
    private fun listObserverText() {

        requireView().findViewById<CheckView>(R.id.iv_check_all).setOnSelectLock(commonListAdapter.data.size == 0)

        requireView().findViewById<TextView>(R.id.tv_choice_num).text = choiceNumText()
        requireView().findViewById<View>(R.id.ll_all_enable)
            .showView(
                (commonListAdapter.getSelectList().size == 0 && !isAll) || (isAll && mCurrentListTotalSize - commonListAdapter.getUnSelectList().size == 0)
            )
    }

    /**
     * Highlights the number by locating its first occurrence in the formatted text. Example: "已选 3
     * 个提问" has "3" at index 3, so the span covers 3 to 4.
     */
    private fun choiceNumText(): CharSequence {
        val numText = selectSize()
        val content = String.format("已选 %s 个提问", numText)
        val start = content.indexOf(numText)
        val textColor = ColorStateList.valueOf(resources.getColor(R.color.color_99000000))
        val highlightSpan = TextAppearanceSpan(null, Typeface.NORMAL, 0, textColor, null)
        val ssb = SpannableStringBuilder(content)
        ssb.setSpan(highlightSpan, start, start + numText.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        return ssb
    }

    /**
     * Returns a String. In select-all mode it is the total minus the exclusions: total 20 with 3
     * unselected gives "17".
     */
    private fun selectSize(): String {
        return if (!isAll) {
            commonListAdapter.getSelectList().size.toString()
        } else {
            val unSelectSize = commonListAdapter.getUnSelectList().size
            (mCurrentListTotalSize - unSelectSize).toString()
        }
    }

    /**
     * Reapplies the default density only when the app config uses width-based density mode and an
     * activity is attached.
     */
    private fun initDensity() {
        val activity: FragmentActivity? = this.activity
        if (activity != null && XHAppConfigProxy.getInstance().isDensityModeWidth) {
            DensityUtil.setDefault(activity)
        }
    }

    /**
     * @param questionId 问题id
     */
    private fun getQuestionById(questionId: Int): QuizQuestionsModel? {
        // Searches only the loaded adapter items. Null means the question is not in this list, and
        // callers then skip their update.
        for (datum in commonListAdapter.data) {
            if (datum.id == questionId) {
                return datum
            }
        }
        return null
    }

    /**
     * Clears both paging state and the timestamp, so the next requestList fetches the first page.
     */
    fun reset() {
        viewModel.pageInfo.reset()
        viewModel.timestamp = 0
    }

    private fun handleActionReply(questionsModel: QuizQuestionsModel, source: String) {
        // Students must pass loadStuAuth first. Disabled with a message shows a toast and does not
        // navigate; disabled without a message still navigates; a null response is ignored.
        if ("reply" == source && RoleManager.isStudent()) {
            QuizStuRepository.loadStuAuth(questionsModel.id, 0)
                .observe(this, Observer { statusResponseModel: StatusResponseModel? ->
                    if (statusResponseModel == null) return@Observer
                    if (!statusResponseModel.enable) {
                        if (!TextUtils.isEmpty(statusResponseModel.message)) {
                            ToastUtil.showToastMessage(statusResponseModel.message)
                            return@Observer
                        }
                    }
                    goReplyDetail(questionsModel)
                })
        } else {
            goReplyDetail(questionsModel)
        }
    }
    /**
     * Opens the reply detail with jumpType 2 and sceneType 0, then marks the question watched.
     */
    private fun goReplyDetail(questionsModel: QuizQuestionsModel){
        QuizQuestionViewModelHelper.init(this)
        ARouter.getInstance().build("/app/quizReplyDetail")
            .withInt("quizId", questionsModel.id)
            .withInt("jumpType", 2)
            .withInt("sceneType", 0)
            .navigation()
        watch(questionsModel)
    }
    /**
     * Publishes the chosen question and a new ArrayList holding the loaded items into the view
     * model before starting the detail screen, then marks the question watched.
     */
    private fun goDetail(questionsModel: QuizQuestionsModel) {
        QuizQuestionViewModelHelper.init(this)
        viewModel.currentQuestion.value = (questionsModel)
        QuizCommonListViewModel.sQuestionList.value = ArrayList()
        (QuizCommonListViewModel.sQuestionList.value as? ArrayList<QuizQuestionsModel>)?.addAll(commonListAdapter.data)
        RouteUtil.startActivity(
            "/app/quizDetail",
            "params",
            QuizQuestionParamsModel(questionsModel.id, mCurrentType)
        )
        watch(questionsModel)
    }

    private fun watch(questionsModel: QuizQuestionsModel) {
        // Only unread questions, or questions with a new reply, send a watch action, which avoids
        // a repeat call on every open.
        if (!questionsModel.isWatch || questionsModel.newReply) {
            QuizCommonListViewModel.questionAction(questionsModel.id, "watch")
        }
    }

    private fun notifyActionItem(it: QuizQuestionsModel) {
        commonListAdapter.notifyItemChanged(commonListAdapter.getItemPosition(it))
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Two-column grid where the listed item types span the full row and question items take one
     * column each.
     */
    private fun initRv() {

        val layoutManager = androidx.recyclerview.widget.GridLayoutManager(activity,2)
        layoutManager.spanSizeLookup = object : androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val itemType = commonListAdapter.getItemViewType(position)
                // header, load-more and empty views take the whole row
                return if (itemType != 268435729 && itemType != 268436002 && itemType != 268436821){
                    1
                }else{
                    layoutManager.spanCount
                }
            }
        }
        requireView().findViewById<InterceptorEventRecycleView>(R.id.rv_list).layoutManager =layoutManager
        requireView().findViewById<InterceptorEventRecycleView>(R.id.rv_list).adapter = commonListAdapter
        commonListAdapter.setRecyclerView(requireView().findViewById<InterceptorEventRecycleView>(R.id.rv_list) as RecyclerView)
        // Only the teacher circle list records scroll state into the shared companion field.
        if (isTeaCircleList()) {
            requireView().findViewById<InterceptorEventRecycleView>(R.id.rv_list).addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    recyclerViewScrollStatus = newState
                }
            })
        }
    }

    /**
     * Loads the next page automatically near the end, but not when the first page does not fill
     * the screen.
     */
    private fun initLoadMore() {
        if (isNotPagingScene()) return
        commonListAdapter
            .loadMoreModule
            .setOnLoadMoreListener { loadMore() }
        commonListAdapter.loadMoreModule.isAutoLoadMore = true
        commonListAdapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
    }

    private fun loadMore() {
        requestList()
    }

    /**
     * Reloads from the first page; most refresh paths go through here.
     */
    fun resetRequest() {
        reset()
        request()
    }

    fun request() {
        when (mCurrentType) {
            QUIZ_TEA_LIST -> {
                // A teacher list with no circle id posts QuizCircleEvent(true) and returns without
                // loading anything.
                if (viewModel.mCurrentCircleId == -1L) {
                    refreshOutSideData(QuizCircleEvent(true))
                    return
                } else {
                    refreshTags()
                    refreshOutSideData(QuizCircleEvent(false, false, true))
                }
            }
            QUIZ_STU_LIST -> {
                refreshTags()
            }
            QUIZ_STU_SELF -> {
                refreshOutSideData(QuizCircleEvent(false, false, true))
            }
            QUIZ_RECOMMEND -> {
                // Reads the shared resource from the activity's intent extras and stores its id
                // and origin on the view model before the list request.
                activity?.intent?.extras?.let {
                    val req = SendMessageToXH.Req()
                    req.fromBundle(it)
                    val message = req.message
                    (message?.mediaObject as? XHResourceObject)?.let {
                        viewModel.resourceId = it.resourceId
                        viewModel.resourceFrom = it.resourceFrom
                    }
                }
            }
            QUIZ_STU_GRADE -> {
                refreshTags()
            }
        }
        requestList()
    }

    /**
     * Coalesces bursts: the first call schedules resetRequest 1000 ms later on the list view, and
     * calls before it fires are ignored.
     */
    fun requestDelayed() {
        if (!isWaiting) {
            isWaiting = true
            requireView().findViewById<InterceptorEventRecycleView>(R.id.rv_list)?.postDelayed({
                isWaiting = false
                resetRequest()
            }, 1000)
        }
    }

    /**
     * Posts a QuizCircleEvent that asks outside views to reload tag data.
     */
    private fun refreshTags() {
        //班级详情 标签数据更新
        EventBus.getDefault().post(QuizCircleEvent(false, true, false))
    }

    private fun refreshOutSideData(event: QuizCircleEvent) {
        EventBus.getDefault().post(event)
    }

    private fun refreshOutSideStuTabData(event: StuReplyOpEvent){
        EventBus.getDefault().post(event)
    }

    private fun isCircleList(): Boolean {
        return isTeaCircleList() || isStuCircleList()
    }

    private fun isStuCircleList(): Boolean {
        return mCurrentType == QUIZ_STU_LIST || mCurrentType == QUIZ_STU_GRADE
    }

    private fun isStuSelfList(): Boolean {
        return mCurrentType == QUIZ_STU_SELF
    }

    private fun isTeaCircleList(): Boolean {
        return mCurrentType == QUIZ_TEA_LIST
    }

    private fun isStuReplyList(): Boolean {
        return mCurrentType == QUIZ_STU_REPLY_LIST
    }

    /**
     * Observes the returned LiveData with the fragment as owner. A null or failed result shows the
     * error view; success updates counts through expand.
     */
    fun requestList() {
        viewModel.loadQuestionList(mCurrentType).observe(this,
            Observer {
                hideRefresh()
                it?.let {
                    if (!it.isSuccess()) {
                        commonListAdapter.setEmptyView(getErrorView())
                        handleError(it)
                    } else {
                        expand(it)
                    }
                } ?: let {
                    commonListAdapter.setEmptyView(getErrorView())
                }

            }
        )
    }

    private fun handleError(t: QuizQuestionListModel) {
        // Only 401 in student circle lists is forwarded, as an errorCode event.
        if (t.code == 401 && isStuCircleList()) {
            refreshOutSideData(QuizCircleEvent(errorCode = t.code))
        }
    }

    /**
     * Stores the server total and, under select-all, pre-selects the incoming questions so
     * appended pages stay selected. It then posts counts outward according to the scene; the
     * student self list posts both a tab menu event and a list size event.
     */
    private fun expand(res: QuizQuestionListModel) {
        mCurrentListTotalSize = res.questionNum
        if (isAll) {
            if (res.questions.isNotEmpty()) {
                res.questions.forEach {
                    it.select = true
                }
            }
        }
        if (isRecommendList()) {
            viewModel.totalSize = mCurrentListTotalSize
        }
        if (isCircleList()) {
            refreshOutSideData(QuizCircleEvent(isCanQuestion = res.canQuestion, type = mCurrentType))
        }
        if (isStuSelfList()) {
            EventBus.getDefault().post(
                StuQuizTabMenuEvent(
                    res.questionNum,
                    res.all,
                    res.underReview,
                    res.pass,
                    res.notPass
                )
            )
        }
        if (isStuSelfList() || isStuCollList() || isRecommendList() || isTeaTabScene()) {
            refreshOutSideData(QuizCircleEvent(listSize = res.questionNum, type = mCurrentType, isCanQuestion = res.canQuestion))
        }
        if(isStuReplyList()){
            // The reply list takes its total from the status filter: "0" gives underReview, "1"
            // gives pass, "-1" gives notPass, and anything else gives all. Example: status "1"
            // with pass 12 sets the total to 12.
            mCurrentListTotalSize = when(viewModel.stuReplyStatus){
                "0" -> res.underReview
                "1" -> res.pass
                "-1" -> res.notPass
                else -> res.all
            }
            //设置各状态回复数量
            refreshOutSideData(QuizCircleEvent(listSize = mCurrentListTotalSize, type = mCurrentType, isCanQuestion = res.canQuestion))
        }

    }

    private fun isTeaTabScene(): Boolean {
        // True for the teacher circle list, the teacher grade list, or the collection scene viewed
        // by a teacher.
        return (isTeaCircleList() || isTeaGradeList() || (RoleManager.isTeacher() && mCurrentType == QUIZ_COLLECTION))
    }

    private fun isTeaGradeList(): Boolean {
        return mCurrentType == QUIZ_TEA_GRADE
    }

    private fun isRecommendList(): Boolean {
        return mCurrentType == QUIZ_RECOMMEND
    }

    /**
     * Stops the swipe spinner and hides the progress indicator; it is called on every list
     * response.
     */
    private fun hideRefresh() {
        if (requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_view).isRefreshing) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_view).isRefreshing = false
        }
        showProgress(false, "")
    }

    /**
     * Tapping the error view retries from the first page.
     */
    private fun getErrorView(): View {
        return LayoutInflater.from(getContextFromFragment()).inflate(
            R.layout.layout_error_view,
            requireView().findViewById<InterceptorEventRecycleView>(R.id.rv_list) as ViewGroup,
            false
        ).apply { setOnClickListener { onRetry() } }
    }

    private fun getContextFromFragment(): Context {
        // Falls back to the application context when the fragment has no activity.
        return activity ?: ResponseApplication.getResApp()
    }

    private fun isStuCollList(): Boolean {
        // True for the student self list, or for the collection scene viewed by a student.
        return (mCurrentType == QUIZ_STU_SELF) || (mCurrentType == QUIZ_COLLECTION && RoleManager.isStudent())
    }

    private fun getHeaderView(count: Int): View {
        // Shows the pending review count; tapping it opens the reply audit screen.
        return LayoutInflater.from(getContextFromFragment()).inflate(
            R.layout.layout_quiz_reply_audit_header_view,
            requireView().findViewById<InterceptorEventRecycleView>(R.id.rv_list) as ViewGroup,
            false
        ).apply {
            findViewById<TextView>(R.id.tv_pending_review_count).run {
                text = getString(R.string.quiz_reply_pending_review_count, count)
                setOnClickListener { RouteUtil.startActivity("/app/quizReplyAudit") }
            }
        }
    }

    private fun getEmptyDataView(): View {
        return LayoutInflater.from(getContextFromFragment()).inflate(
            R.layout.layout_empty_view,  requireView().findViewById<InterceptorEventRecycleView>(R.id.rv_list) as ViewGroup,
            false
        ).apply { setOnClickListener { onRetry() } }
    }

    private fun onRetry() {
        showProcess()
        resetRequest()
    }

    internal fun showProcess() {
        showProgress(true, "加载中...")
    }

    /**
     * Ignored while a delayed reload is pending. In multi mode the selection is cleared before the
     * reload.
     */
    override fun onRefresh() {
        if (isWaiting) return
        if (isMultiEditModel()) {
            multiResetReq()
        } else {
            resetRequest()
        }
    }

    /**
     * Kept in fields so the same instances can be removed later; both stay null until
     * onViewCreated assigns them.
     */
    private var actionObserver: Observer<ActionResponseModel>? = null
    private var questionListObserver: Observer<QuizQuestionListModel>? = null
    /**
     * Removes the observers again (LiveData treats a removal of an absent observer as a no-op) and
     * unregisters from EventBus.
     */
    override fun onDestroy() {
        super.onDestroy()
        actionObserver?.let {
            QuizCommonListViewModel.mActionLiveData.removeObserver(it)
        }
        questionListObserver?.let {
            viewModel.mQuestionList.removeObserver(it)
        }
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        actionObserver?.let {
            QuizCommonListViewModel.mActionLiveData.removeObserver(it)
        }
        questionListObserver?.let {
            viewModel.mQuestionList.removeObserver(it)
        }
        super.onDestroyView()
    }

    /**
     * Public way for other code to stop refreshing and show the error view.
     */
    fun error() {
        hideRefresh()
        commonListAdapter.setEmptyView(getErrorView())
    }

    /**
     * One confirm dialog reused for every batch action.
     */
    private var confirmFragment: EasyDialogFragment? = null

    /**
     * Picks the action by comparing the clicked view's identity with each bar button.
     */
    override fun onClick(v: View) {
        when (v) {
            requireView().findViewById<TextView>(R.id.tv_del_question) -> {
                getConfirmDialog("是否删除此${selectSize()}个提问?") {
                    questions(QUIZ_OPERATE_REQ_DEL_Q)
                }
            }
            requireView().findViewById<TextView>(R.id.tv_del_tag) -> {
                getConfirmDialog("是否删除此${selectSize()}个提问的标签？") {
                    // A tag id of -1 in changeTagId asks for the tag to be removed from the
                    // selected questions.
                    questions(QUIZ_OPERATE_REQ_TAG_Q, -1L)
                }
            }
            requireView().findViewById<TextView>(R.id.tv_set_tag) -> {
                // Passes only the explicitly selected ids, together with the current tag filter (0
                // when unset).
                val selectList = commonListAdapter.getSelectList().map {
                    it.id.toLong()
                }

                val tagId = viewModel.mTagId.value ?: 0L
                RouteUtil.startActivity(
                    "/app/setTag",
                    "setTagListModel",
                    SetTagListModel(tagId, selectList.toMutableList())
                )
            }
            requireView().findViewById<TextView>(R.id.tv_un_open) -> {
                getConfirmDialog("是否取消公开此${selectSize()}个提问?") {
                    questions(QUIZ_OPERATE_REQ_UN_PUB_Q)
                }
            }
            requireView().findViewById<TextView>(R.id.tv_open) -> {
                // The dialog's publicType is passed as the operate code, along with the chosen
                // grade and subject.
                QuizPublicDialogFragment().initParams(context)
                    .setPositiveCallBack { params: QuizPublicParams ->
                        questions(
                            params.publicType,
                            grade = params.grade,
                            subject = params.subject
                        )
                    }
                    .showAllowingLoss(requireFragmentManager())
            }
        }
    }

    /**
     * Runs a batch operation. Under select-all the ids are the exclusions and isAll is true;
     * otherwise they are the selected ones. Any response hides progress and clears the selection
     * through multiResetReq.
     */
    private fun questions(
        operate: Int,
        changeTagId: Long? = null,
        grade: Int = -1,
        subject: String? = ""
    ) {
        showProcess()
        QuizRepository.questions(
            isAll,
            operate,
            operateQuestionIds().toMutableList(),
            viewModel.mTagId.value ?: 0,
            changeTagId,
            grade,
            subject ?: "",
            viewModel.mCurrentCircleId
        )
            .observe(this, Observer {
                hideProgress()
                multiResetReq()
            })
    }

    /**
     * Clears select-all and the adapter's selection and reloads from the first page, staying in
     * multi mode.
     */
    private fun multiResetReq() {
        isAll = false
        requireView().findViewById<CheckView>(R.id.iv_check_all).setOnSelect(false)
        commonListAdapter.removeAllList()
        listObserverText()
        resetRequest()
    }

    private fun operateQuestionIds(): List<Int> {
        return operateQuestions().map {
            it.id
        }
    }

    private fun operateQuestions(): ArrayList<QuizQuestionsModel> {
        // Example: select-all with 2 items deselected sends those 2 ids with isAll true; with none
        // deselected it sends an empty list.
        return if (isAll) {
            if (commonListAdapter.getUnSelectList().isNotEmpty()) {
                commonListAdapter.getUnSelectList()
            } else {
                ArrayList()
            }
        } else {
            commonListAdapter.getSelectList()
        }
    }

    /**
     * 老师取消打标签 多选 批量取消
     */
    private fun delTags() {
        val questions = commonListAdapter.getSelectList().map {
            it.id.toLong()
        }
        // Uses the same -1 tag id that tv_del_tag sends through questions() as changeTagId.
        TagRepository.makeTag(questions, -1.toLong())
            .observe(this, Observer {
            })
    }

    private fun getConfirmDialog(content: String, block: () -> Unit) {
        // Created once. Each call replaces the title and the positive listener, so only the latest
        // block runs on confirm.
        if (confirmFragment == null) {
            confirmFragment = EasyDialogFragment()
                .setButtonNegativeText("取消")
                .setButtonPositiveText("确定")
                .setNegativeClickListener {
                }
        }
        confirmFragment?.setTitle(content)?.setPositiveClickListener {
            block()
        }
        confirmFragment?.showAllowingLoss(requireFragmentManager())
    }
}
