package com.xh.arespunc.quiz.ui.fragment

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xh.arespunc.R
import com.xh.arespunc.quiz.data.model.MaterialContentModel
import com.xh.arespunc.quiz.data.model.MaterialType
import com.xh.arespunc.quiz.data.model.MicroRecordModel
import com.xh.arespunc.quiz.data.model.QuizDetailReplyModel
import com.xh.arespunc.quiz.data.repository.QuizRepository
import com.xh.arespunc.quiz.ui.adapter.OnItemClickListener
import com.xh.arespunc.quiz.ui.adapter.OnLongClickListener
import com.xh.arespunc.quiz.ui.adapter.QuizDetailReplyAdapter
import com.xh.arespunc.quiz.ui.view.ActionMenuDialog.MenuInfo
import com.xh.arespunc.quiz.util.onClick
import com.xh.arespunc.quiz.viewmodel.PraiseViewModel
import com.xh.arespunc.quiz.viewmodel.QuizCommonListViewModel
import com.xh.arespunc.quiz.viewmodel.QuizDetailViewModel
import com.xh.arespunc.ui.global.CompactBaseFragment
import com.xh.arespunc.ui.manager.RoleManager
import com.xh.common.constants.UserInfo
import com.xh.common.util.GsonUtil
import com.xh.common.util.ScreenUtils
import com.xh.common.util.ToastUtil
import com.xh.common.widget.AlphaImageView
import com.xh.common.widget.WidthDensityTextView
import org.greenrobot.eventbus.EventBus

class QuizDetailFragment2 : CompactBaseFragment(), View.OnClickListener {

    companion object {
        private const val ACTION_TOP = 1
        private const val ACTION_TOP_CANCEL = 2
        private const val ACTION_DELETE = 3
        private const val ACTION_USER_INFO = 4
    }

    private val quizDetailReplyList = ArrayList<QuizDetailReplyModel>()
    private lateinit var replyAdapter: QuizDetailReplyAdapter
    lateinit var detailViewModel: QuizDetailViewModel
    private lateinit var currentReplyModel: QuizDetailReplyModel //当前选中的回复
    private var isQuizDetail = false
    private var isTeacher = false
    private var sceneType = 0
    private var isUserVisible = false

    private fun initData() {

        val rvReplyList: RecyclerView? = requireView().findViewById(R.id.rv_reply_list)
        rvReplyList?.let {
            it.layoutManager = LinearLayoutManager(it.context)
            replyAdapter = QuizDetailReplyAdapter(ArrayList(quizDetailReplyList))

            replyAdapter.setOnItemClickListener(object : OnItemClickListener {
                override fun onClick(itemView: View, position: Int, action: Int) {
                    //当前回复未初始化时直接抛出异常
                    currentReplyModel
                    when (action) {
                        0 -> {
                            // Tapping the already-selected row does nothing. Otherwise the old row
                            // and the new row are both redrawn, so the highlight moves.
                            if (replyAdapter.currentPos != position) {
                                if (!isQuizDetail) {
                                    // Outside the full quiz-detail screen, the reply being left is
                                    // checked for changes before the selection moves.
                                    checkCurrentReplyChanged(currentReplyModel)
                                }
                                replyAdapter.notifyItemChanged(replyAdapter.currentPos)
                                replyAdapter.currentPos = position
                                replyAdapter.notifyItemChanged(replyAdapter.currentPos)
                                checkoutReply(quizDetailReplyList[position])
                            }
                        }
                        1 -> {
                            if (RoleManager.quizOnlyContainsViewForSuperStudent()) {
                                ToastUtil.showToastMessage(R.string.quiz_no_use)
                                return
                            }
                            val replyModel = quizDetailReplyList[position]
                            // Praise is only requested for replies not yet liked. A repeat tap on
                            // a liked reply sends nothing.
                            if (replyModel.isLike != 1) {
                                val praiseModel = PraiseViewModel()
                                // A new PraiseViewModel is built per tap and observed with the
                                // activity as owner. On success the like flag and count are
                                // updated locally instead of reloading the list.
                                praiseModel.praiseSuccess.observe(requireActivity()) {
                                    replyModel.isLike = 1
                                    replyModel.likeCount += 1
                                    replyAdapter.notifyItemChanged(position)
                                    if (!isQuizDetail) {
                                        noticeRefreshReplyList()
                                    }
                                }
                                praiseModel.praizeOrNot(
                                    getQuizId(),
                                    true,
                                    replyModel.replyId.toInt(),
                                    2,
                                    RoleManager.isTeacher(),
                                )
                            }
                        }
                        2 -> {
                            val content = quizDetailReplyList[position].content

                            val data = GsonUtil.toObjectList(content, MaterialContentModel::class.java)

                            var serverPath: String? = ""
                            var orientation = 0
                            if (data.isNotEmpty()) {
                                // Every micro-record entry in the content overwrites the path and
                                // orientation, so the last one found is the one downloaded. If
                                // none is found, the path stays empty and nothing is downloaded.
                                data.forEach { model ->
                                    if (model.type == MaterialType.MICRO_RECORD.ordinal) {
                                        GsonUtil.fromJson(model.content, MicroRecordModel::class.java)?.let {
                                            serverPath = it.path
                                            orientation = it.orientation
                                        }
                                    }
                                }
                            }
                            if (!TextUtils.isEmpty(serverPath)) {
                                downloadMicroRecordFile(serverPath!!, orientation)
                            }
                        }
                    }
                }
            })

            replyAdapter.setOnLongClickListener(object : OnLongClickListener {
                override fun onLongClick(itemView: View, position: Int, reply: QuizDetailReplyModel, action: Int) {
                    // This assumes the quiz detail has already loaded. A long press before that
                    // throws on the !! operator.
                    val quizDetailModel = detailViewModel.quizDetailModel?.value!!
                    if (!hasReplyActionPermission(quizDetailModel)) {
                        return
                    }

                    var location = intArrayOf(0, 0)
                    itemView.getLocationOnScreen(location)
                    when (action) {
                        0 -> {
                            // The original quiz post row gets no context menu.
                            if (reply.type == QuizRepository.PostReplyReq.TARGET_TYPE_QUIZ_ORIGINAL) {
                                return
                            }

                            //下面处理长按回复区条目相应
                            location[0] = ScreenUtils.dipToPX(32f)
                            location[1] -= ScreenUtils.dipToPX(32f)
                            val menuInfoList: ArrayList<MenuInfo> = arrayListOf()
                            //处理置顶
                            val contact = reply.contact
                            // Pin and unpin are offered only for replies whose contact role does
                            // not contain "teacher", and only when the quiz allows pinning.
                            if (contact != null && !contact.role.contains("teacher")) {
                                if (detailViewModel.quizDetailModel?.value?.enableTop == true) {
                                    if (reply.isTop == 1) {
                                        menuInfoList.add(MenuInfo("取消置顶", ACTION_TOP_CANCEL))
                                    } else {
                                        menuInfoList.add(MenuInfo("置顶", ACTION_TOP))
                                    }
                                }
                            }

                            //处理删除
                            if (detailViewModel.quizDetailModel?.value?.enableDelete == true) {
                                menuInfoList.add(MenuInfo("删除", ACTION_DELETE))
                            }

                            // No menu is shown when neither pin nor delete applies.
                            if (menuInfoList.isNotEmpty()) {
                                createMenuByAction(location, menuInfoList, View.OnClickListener {
                                    val action = it.tag
                                    //取消置顶或者置顶
                                    if (action == ACTION_TOP || action == ACTION_TOP_CANCEL) {
                                        // The request toggles the pin state: a pinned reply is
                                        // unpinned and vice versa. On completion, the reply list
                                        // is reloaded and other lists are told to refresh.
                                        QuizRepository.topReply(
                                            reply.isTop != 1,
                                            reply.replyId.toInt()
                                        ).observe(requireActivity(), {
                                            detailViewModel.loadQuizDetailReplyList(getQuizId().toString())
                                            noticeRefreshReplyList()
                                        })
                                    } else if (action == ACTION_DELETE) {
                                        deleteReply(reply)
                                    } else if (action == ACTION_USER_INFO) {
                                        if (RoleManager.isTeacher()) {
                                            UserInfoDialogFragment()
                                                .setUserId(reply.userId.toString())
                                                .setSceneType(0)
                                                .show(childFragmentManager, "UserInfoDialogFragment")
                                        }
                                    }
                                })
                            }
                        }
                        3 -> {
                            val micro = itemView.findViewById<View>(R.id.ll_micro)
                            micro.getLocationOnScreen(location)
                            // The micro-record menu sits 48dp above the ll_micro view. Its only
                            // entry deletes the recording, whatever tag it carries.
                            location[1] -= ScreenUtils.dipToPX(48f)
                            val menuInfoList: ArrayList<MenuInfo> = arrayListOf()
                            menuInfoList.add(MenuInfo("删除", 1))
                            createMenuByAction(location, menuInfoList, View.OnClickListener {
                                deleteMicroRecord(reply)
                            })
                        }
                    }
                }
            })
            it.adapter = replyAdapter
        }

        detailViewModel = ViewModelProviders.of(this).get(QuizDetailViewModel::class.java)
        startLoading()

        detailViewModel.quizDetailModel?.observe(this, { quizDetailModel ->
            requireView().findViewById<ImageView>(R.id.iv_rotate).visibility = View.VISIBLE
            stopLoading()
            // A null detail only closes the activity while the fragment is visible to the user. A
            // hidden page leaves it open.
            if (quizDetailModel == null) {
                if (isUserVisible) {
                    activity?.finish()
                }
            }
            quizDetailModel?.let { model ->
                val sceneType = sceneType
                requireView().findViewById<ImageView>(R.id.iv_like).isSelected = model.isLike
                showView(
                    requireView().findViewById<ImageView>(R.id.iv_like),
                    model.enableLike,
                )
                requireView().findViewById<ImageView>(R.id.iv_invite_tea).isSelected = (model.isInvite)
                requireView().findViewById<ImageView>(R.id.iv_collect).isSelected = model.isCollect

                requireView().findViewById<AlphaImageView>(R.id.iv_public_manager).isSelected = model.isPublic
                requireView().findViewById<AlphaImageView>(R.id.iv_public_manager).isEnabled =
                    model.isTeamPublic ?: false

                // The public-visibility toggle is shown only to teachers, and only when that
                // teacher is not the poster.
                showView(
                    requireView().findViewById<ImageView>(R.id.iv_public_manager),
                    RoleManager.isTeacher() && model.teacherId != model.fromId.toLong(),
                )
                requireView().findViewById<ImageView>(R.id.iv_anonymous_status).visibility =
                    if (model.isAnonymous) View.VISIBLE else View.GONE

                // For anonymous quizzes, the poster's name is still shown to the teacher who owns
                // the quiz and to the poster. Everyone else sees the anonymous label.
                val quizFrom = if (model.isAnonymous) {
                    //老师端 发帖人是当前老师时显示发帖人名字
                    if (isTeacher && model.teacherId == UserInfo.getUserId().toLong()) {
                        context?.getString(R.string.quiz_post_name, model.fromName)
                    } else {
                        if (model.fromId != UserInfo.getUserId().toInt()) {
                            //判断id不同时，发帖人显示匿名
                            "匿名提问"
                        } else {
                            context?.getString(R.string.quiz_post_name, model.fromName)
                        }
                    }
                } else {
                    context?.getString(R.string.quiz_post_name, model.fromName)
                }
                requireView().findViewById<WidthDensityTextView>(R.id.tv_quiz_open_user).setText(quizFrom)
                requireView().findViewById<WidthDensityTextView>(R.id.tv_quiz_open_user).onClick { }
                initImageViewParams(model.extend)
            }
        })
        detailViewModel.quizDetailModelWrapper?.observe(this, { wrapper ->
            //回复结果的的观察者
            wrapper.checkError { error ->
                context?.let {
                    ToastUtil.showToastMessage(error.message)
                }
            }
            wrapper.checkSuccess { model, s ->
                if (detailViewModel.getCurrentReply() != null) {
                    detailViewModel.getCurrentReply()?.let { replyModel ->
                        if (detailViewModel.isCreateReply) {
                            showView(requireView().findViewById(R.id.ll_sign_reply), true)
                            checkCurrentReplyChanged(replyModel)
                        } else {
                            showView(requireView().findViewById(R.id.ll_sign_reply), false)
                        }
                    }
                }
            }
        })
        detailViewModel.quizDetailReplyList.observe(this, { model ->
            showView(requireView().findViewById(R.id.tv_empty), model == null || model.replyList.isEmpty())
            showView(requireView().findViewById(R.id.ll_sign_reply), model?.signed == 1)
            showView(requireView().findViewById(R.id.ll_interact), model?.userEnableReply == 1)
            when (model?.quizProgress?.overtimeRule) {
                OVER_TIME_RULE_FORBIDDEN -> {
                    showView(requireView().findViewById<ImageView>(R.id.iv_tips_out_time), true)
                    requireView().findViewById<ImageView>(R.id.iv_tips_out_time).setOnClickListener {
                        ToastUtil.showDebugToastMessage(R.string.congfigure_forbid_tips)
                    }
                    requireView().findViewById<ImageView>(R.id.iv_tips_out_time)
                        .setImageResource(R.mipmap.dary_forbidden_ic)
                }
                OVER_TIME_RULE_TRANSPARENT -> {
                    showView(requireView().findViewById<ImageView>(R.id.iv_tips_out_time), true)
                    requireView().findViewById<ImageView>(R.id.iv_tips_out_time).setOnClickListener {
                        ToastUtil.showDebugToastMessage(R.string.congfigure_transparent_tips)
                    }
                    requireView().findViewById<ImageView>(R.id.iv_tips_out_time)
                        .setImageResource(R.mipmap.dary_transparent_ic)
                }
                else -> {
                    showView(requireView().findViewById(R.id.iv_tips_out_time), false)
                }
            }

            showView(requireView().findViewById<ImageView>(R.id.iv_rotate), model?.isFinish == true)
            requireView().findViewById<ImageView>(R.id.iv_rotate).tag = model?.isFinish

            model?.let {
                if (it.userEnableReply == 1) {
                    requireView().findViewById<UnableReplyView>(R.id.tv_signed_disable).visibility = View.GONE
                } else {
                    val disableView = requireView().findViewById<UnableReplyView>(R.id.tv_signed_disable)
                    disableView.visibility = View.VISIBLE
                    // Non-student users lose the sign-reply bar when replying is disabled because
                    // the reply was already signed.
                    if (!UserInfo.getRole().contains("student") && disableView.isSignedReplyDisabled()) {
                        showView(requireView().findViewById(R.id.ll_sign_reply), false)
                    }
                }
            }

            // This is reset on every reply-list emission, so the lateinit is initialised before
            // the click handlers read it. If nothing is selected yet, it falls back to an empty
            // model typed as a quiz reply.
            currentReplyModel = detailViewModel.currentReplyModel ?: QuizDetailReplyModel().apply {
                type = QuizRepository.PostReplyReq.TARGET_TYPE_QUIZ_REPLY.toInt()
            }
            model?.let {
                //刷新当前回复的id
                detailViewModel.setCurrentReplyModel(it.findSignReply())
                // The signed reply found in the new list replaces the fallback and is forced to
                // the quiz-reply type. The same lookup is also pushed back into the view model as
                // its current reply.
                model.findSignReply()?.let {
                    currentReplyModel = it
                    currentReplyModel.type = QuizRepository.PostReplyReq.TARGET_TYPE_QUIZ_REPLY.toInt()
                }
            }

            quizDetailReplyList.clear()
            var tempIndex = -1
            model?.let {
                it.addContact()
                //处理点赞数据
                for (reply in model.replyList) {
                    // Each reply gets the team from the enclosing list model, so adapter rows can
                    // read it without the parent.
                    reply.team = it.team
                    var index = 0
                    // A reply counts as liked by this user only when the contact id appears among
                    // its contactLikeIds. The loop stops at the first match. Replies without a
                    // match keep whatever isLike they already had.
                    while (index < reply.contactLikeIds.size) {
                        val id = reply.contactLikeIds[index]
                        if (it.contact.id == id) {
                            reply.isLike = 1
                            break
                        }
                        index++
                    }
                    quizDetailReplyList.add(reply)
                }
                /**
                 * 置顶功能
                 */
                detailViewModel.replyIndex = -1
                // Sorting only by isTop puts every unpinned reply (isTop 0) before the pinned
                // ones. The sorted copy is what gets rebuilt, so its first element is always
                // dropped by subList(1, size). That assumes the list holds at least one element.
                // With zero replies, subList(1, 0) throws.
                quizDetailReplyList.sortedBy { reply ->
                    reply.isTop
                }.run {
                    val subList = subList(1, size)
                    val a = quizDetailReplyList.indexOfFirst { reply -> reply.isTop == 1 && reply.replyStatus == 1 }
                    val b = quizDetailReplyList.indexOfFirst { reply -> reply.isTop == 1 && reply.replyStatus != 1 }
                    // The split point is the later of two positions: the first pinned reply with
                    // replyStatus 1 and the first pinned reply with any other status. Both
                    // positions are looked up in the unsorted list, yet they are applied to the
                    // sorted copy. If no reply is pinned, both are -1 and replyIndex stays -1.
                    detailViewModel.replyIndex = if (a > b) a else b
                    quizDetailReplyList.clear()

                    // A blank QuizDetailReplyModel is put into the list as a placeholder row. With
                    // nothing pinned, it goes first, followed by the sorted copy minus its first
                    // element.
                    if (detailViewModel.replyIndex == -1) {
                        // 不存在置顶的
                        quizDetailReplyList.add(QuizDetailReplyModel())
                        quizDetailReplyList.addAll(subList)
                    } else {
                        // With replyIndex 2, index is 3. Sorted elements 1..2 come first, then the
                        // placeholder, then elements 3 to the end. Element 0 is never re-added in
                        // either branch.
                        val index = detailViewModel.replyIndex + 1
                        quizDetailReplyList.addAll(subList(1, index))
                        quizDetailReplyList.add(QuizDetailReplyModel())
                        quizDetailReplyList.addAll(subList(index, size))
                    }
                }
                replyAdapter.setTotalQuizModel(it)
                replyAdapter.type = ConstantTools.PostSourceType.ROBBED_TEACH
            }
            replyAdapter.signed = if (model?.signed == 1) true else false

            replyAdapter.notifyDataSetChanged()
            if (quizDetailReplyList.isNotEmpty()) {
                (rvReplyList?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(detailViewModel.replyIndex + 1, 0)
            }

            if (model?.enableReply == 1) {
                requireView().findViewById<View>(R.id.ll_guide_bg).visibility = View.VISIBLE
            }
            if (!isQuizDetail) {
                // Counts of -1 are posted when no reply-list model arrived.
                EventBus.getDefault().post(LoadCount(model?.replyCount ?: -1, model?.likeCount ?: -1))
            }
        })
        detailViewModel.showProgressDialog.observe(this, { b ->
            if (b) startLoading() else stopLoading()
        })

        QuizCommonListViewModel.mActionLiveData.observe(this) { actionModel ->
            detailViewModel.loadQuizDetailReplyList(getQuizId().toString())
            detailViewModel.refreshQuizDetail()
            // In the personal collections and features scene, the shared action refresh reloads
            // this page but does not notify other lists.
            if(sceneType != QuizDetailFragmentDialog.SCENE_TYPE_PERSONAL_COLLECTS_AND_FEATURES){
                noticeRefreshReplyList()
            }
        }
    }

}
