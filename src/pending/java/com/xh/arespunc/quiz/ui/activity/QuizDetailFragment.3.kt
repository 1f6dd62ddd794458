package com.xh.arespunc.quiz.ui.activity

import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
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
import com.xh.arespunc.quiz.ui.fragment.UserInfoDialogFragment
import com.xh.arespunc.quiz.ui.view.ActionMenuDialog
import com.xh.arespunc.quiz.ui.view.IntercepterMakerHandWritingView
import com.xh.arespunc.quiz.util.HandWritingUtil
import com.xh.arespunc.quiz.viewmodel.QuizCommonListViewModel
import com.xh.arespunc.quiz.viewmodel.QuizDetailViewModel
import com.xh.arespunc.ui.global.CompactBaseFragment
import com.xh.arespunc.ui.manager.RoleManager
import com.xh.common.constants.UserInfo
import com.xh.common.util.GsonUtil
import com.xh.common.util.ScreenUtils
import com.xh.common.util.ToastUtil
import com.xh.microrecord.widget.RecordScrollView

class QuizDetailFragment : CompactBaseFragment(), View.OnClickListener {
    private lateinit var detailViewModel: QuizDetailViewModel
    private var isQuizDetail: Boolean = false
    private var isTeacher: Boolean = false
    private lateinit var currentReplyModel: QuizDetailReplyModel
    private lateinit var replyAdapter: QuizDetailReplyAdapter
    private val quizDetailReplyList: MutableList<QuizDetailReplyModel> = ArrayList()
    private lateinit var replyStrokesMap: MutableMap<Long, StrokesWithStatus>
    private val postReplyMap: MutableMap<Long, QuizDetailReplyModel> = hashMapOf()//记录发生变化的reply
    private var saveBitmap: Bitmap? = null


    /**
     * 切换其他手写内容前判断手写答题内容是否发生变化
     */
    private fun checkCurrentReplyChanged(replyModel: QuizDetailReplyModel) {
        // Reads the strokes from the live handwriting view, so this must run while the view still
        // shows the reply being left, before checkoutReply loads the next one.
        val currentStrokes =
            view!!.findViewById<IntercepterMakerHandWritingView>(R.id.hand_write_view).strokes
        // Empty strokes drop the cached entry, so the branches below see null. With no cache and
        // empty strokes neither branch runs, and nothing is queued for posting.
        if (currentStrokes.isEmpty()) {//笔迹被清空时移除缓存的笔迹
            replyStrokesMap.remove(replyModel.replyId)
        }
        var strokesWithStatus = replyStrokesMap[replyModel.replyId]
        // Change is detected only by string length. An edit that leaves the length the same is not
        // treated as a change.
        if (null != strokesWithStatus && strokesWithStatus.strokes.length != currentStrokes.length) {
            strokesWithStatus.strokes = currentStrokes
            strokesWithStatus.isChange = true
            replyStrokesMap[replyModel.replyId] = strokesWithStatus
            // postReplyMap is keyed by replyId, so a reply changed several times is queued once,
            // holding the latest model.
            postReplyMap[replyModel.replyId] = replyModel
        } else if ((null == strokesWithStatus || isQuizOriginMockReply(
                replyModel
            ))
            && !TextUtils.isEmpty(currentStrokes)
        ) {//一开始没有答案选择，那strokesWithStatus is null
            val model = StrokesWithStatus(currentStrokes, true)
            replyStrokesMap[replyModel.replyId] = model

            postReplyMap[replyModel.replyId] = replyModel
        }
        // isChange stays true once set, so a reply edited earlier keeps triggering a new
        // screenshot on every switch away from it.
        var isStrokesChanged = false
        if (replyStrokesMap[replyModel.replyId] != null) {
            isStrokesChanged = replyStrokesMap[replyModel.replyId]!!.isChange
        }
        //老师模式下，自己的回答或原题模拟回答的笔迹有变化时保存手写区域截图
        if (!isQuizDetail && isTeacher //老师模式(非学生模式)
            && (replyModel.userId == UserInfo.getUserId().toLong() //自己的回答
                    ||
                    isQuizOriginMockReply(replyModel)) /*原题模拟回答*/
            && isStrokesChanged /*有变化才更改图片*/
        ) {
            saveBitmap = HandWritingUtil.getViewBitmap(
                view!!.findViewById<RecordScrollView>(R.id.record_scroll_view),
                initHeight()
            )
        }
    }


    private fun initData() {
        // The adapter is built only if the list view exists. The observers below call
        // replyAdapter, so a layout without rv_reply_list would leave the lateinit unset.
        view!!.findViewById<RecyclerView>(R.id.rv_reply_list)?.let { rvReplyList ->
            rvReplyList.layoutManager = LinearLayoutManager(rvReplyList.context)
            replyAdapter = QuizDetailReplyAdapter(quizDetailReplyList)

            replyAdapter.setOnItemClickListener(object : OnItemClickListener {

                override fun onClick(itemView: View, position: Int, action: Int) {
                    //当前回答须已初始化
                    currentReplyModel
                    when (action) {
                        0 -> {
                            //切换回答
                            if (replyAdapter.currentPos != position) {
                                if (!isQuizDetail) {
                                    // Saves the outgoing reply's strokes before currentPos changes
                                    // and before the view is refilled with the new reply.
                                    checkCurrentReplyChanged(currentReplyModel)
                                }
                                replyAdapter.run {
                                    // Refreshes the old row, then the new one, so both redraw
                                    // their selected state.
                                    notifyItemChanged(currentPos)
                                    currentPos = position
                                    notifyItemChanged(currentPos)
                                }
                                checkoutReply(quizDetailReplyList[position])
                            }
                        }

                        2 -> {
                            //播放语音
                            val materials = quizDetailReplyList[position].content
                            val cModels = GsonUtil.toObjectList(
                                materials, MaterialContentModel::class.java
                            )
                            // When several micro-record materials exist, the last one parsed wins.
                            // An empty path means no download.
                            var path = ""
                            if (cModels.isNotEmpty()) {
                                for (cModel in cModels) {
                                    if (MaterialType.MICRO_RECORD.ordinal == cModel.type) {
                                        val numberRecord = GsonUtil.fromJson(
                                            cModel.content,
                                            MicroRecordModel::class.java
                                        )
                                        if (numberRecord != null) {
                                            path = numberRecord.path
                                        }
                                    }
                                }
                            }

                            if (!TextUtils.isEmpty(path)) {
                                downloadMicroRecordFile(path)
                            }
                        }


                        1 -> {
                            //点赞
                            if (RoleManager.quizOnlyContainsViewForSuperStudent()) {
                                ToastUtil.showToastMessage(R.string.quiz_no_use)
                                return
                            }
                            val replyModel = quizDetailReplyList[position]
                            // A reply already liked is not posted again, so likeCount is raised at
                            // most once for each load.
                            if (replyModel.isLike == 1) {
                                return
                            }
                            // Action type 1 is used for a like here. Top and untop use 2 and 4
                            // below.
                            val postLikeReq = QuizRepository.UpdateReplyAction(
                                null,
                                null,
                                null,
                                1,
                                replyModel.replyId.toInt(),
                                7,
                                null
                            )
                            QuizRepository.updateReplyAction(postLikeReq)
                                .observe(this@QuizDetailFragment, Observer {
                                    // The count is raised locally on any emission, without
                                    // reloading, so the row updates at once.
                                    replyModel.isLike = 1
                                    replyModel.likeCount = replyModel.likeCount + 1
                                    replyAdapter.notifyItemChanged(position)

                                    if (!isQuizDetail) {
                                        noticeRefreshReplyList()
                                    }
                                })
                        }
                    }
                }


            })
            replyAdapter.setOnLongClickListener(object : OnLongClickListener {

                override fun onLongClick(
                    itemView: View,
                    position: Int,
                    reply: QuizDetailReplyModel,
                    action: Int
                ) {
                    // Throws if the quiz detail has not loaded yet. A long press before that load
                    // crashes.
                    val quizDetailModel = detailViewModel.quizDetailModel?.value!!
                    if (!hasReplyActionPermission(quizDetailModel)) {
                        return
                    }

                    val posArray = intArrayOf(0, 0)
                    itemView.getLocationOnScreen(posArray)
                    when (action) {
                        0 -> {
                            /**
                             * 原文不允许进行操作
                             */
                            if (reply.type == QuizRepository.PostReplyReq.TARGET_TYPE_QUIZ_ORIGINAL) return

                            // The menu x is pinned 32dp from the left edge and raised 32dp above
                            // the item's top.
                            posArray[0] = ScreenUtils.dipToPX(32f)
                            posArray[1] = posArray[1] - ScreenUtils.dipToPX(32f)

                            //长按事件
                            val items = mutableListOf<ActionMenuDialog.MenuInfo>().apply {
                                // Pinning is offered only for replies from contacts whose role
                                // lacks "teacher". With no contact, the pin options are left out.
                                reply.contact?.let {
                                    if (!it.role.contains("teacher")) {
                                        if (reply.isTop == 1) {
                                            add(ActionMenuDialog.MenuInfo("取消置顶", 2))
                                        } else {
                                            add(ActionMenuDialog.MenuInfo("置顶", 1))
                                        }
                                    }
                                }

                                add(ActionMenuDialog.MenuInfo("删除", 3))
                                if (RoleManager.isTeacher()) {
                                    // "More" opens a user info dialog, and it is shown only to
                                    // teachers for replies from known non-teacher roles.
                                    if (reply.contact != null && reply.contact?.role != null && !(reply.contact?.role!!.contains(
                                            "teacher"
                                        ))
                                    ) {
                                        add(ActionMenuDialog.MenuInfo("更多", 4))
                                    }
                                }
                            }
                            createMenuByAction(posArray, items) {
                                when (it.tag) {
                                    // The type is chosen from the current isTop, not from the tag,
                                    // so tags 1 and 2 both toggle. Tag 1 gives 2, tag 2 gives 4.
                                    1, 2 -> {
                                        //置顶或取消置顶
                                        val type =
                                            if (reply.isTop == 1) 4 else 2
                                        val postReplyReq = QuizRepository.UpdateReplyAction(
                                            null,
                                            null,
                                            null,
                                            type,
                                            reply.replyId.toInt(),
                                            7,
                                            null
                                        )
                                        QuizRepository.updateReplyAction(postReplyReq).observe(
                                            this@QuizDetailFragment,
                                            Observer {
                                                // After a pin change the whole list is reloaded,
                                                // because ordering depends on the top state.
                                                detailViewModel.loadQuizDetailReplyList(quizId.toString())

                                                noticeRefreshReplyList()
                                            })
                                    }
                                    3 -> {
                                        //删除
                                        deleteReply(reply)
                                    }
                                    4 -> {
                                        if (RoleManager.isTeacher()) {
                                            UserInfoDialogFragment().setUserId(reply.userId.toString())
                                                .setSceneType(0)
                                                .show(
                                                    childFragmentManager,
                                                    "UserInfoDialogFragment"
                                                )
                                        }
                                    }
                                }
                            }

                        }
                        3 -> {
                            //长按语音，菜单显示在语音条上方
                            itemView.findViewById<View>(R.id.ll_micro).getLocationOnScreen(posArray)
                            posArray[1] = posArray[1] - ScreenUtils.dipToPX(48f)
                            createMenuByAction(
                                posArray,
                                mutableListOf<ActionMenuDialog.MenuInfo>().apply {
                                    add(ActionMenuDialog.MenuInfo("删除", 1))
                                }) {
                                deleteMicroRecord(reply)
                            }
                        }
                    }
                }


            })
            rvReplyList.adapter = replyAdapter
        }

        // The ViewModel is created after the adapter listeners are set. The listeners read it
        // lazily, so this order is safe only because no click can arrive before then.
        detailViewModel = ViewModelProviders.of(this).get(QuizDetailViewModel::class.java)
        startLoading()
        detailViewModel.quizDetailModel?.observe(this, Observer { quizDetail ->
            changeStateByUi(
                changeStateFunc = {
                    quizDetail?.let {
                        changeStateSuccess(it)
                    }

                }
            )
        })
        detailViewModel.quizDetailModelWrapper?.observe(this, Observer { quizDetailWrap ->
            changeStateByUi(
                changeStateFunc = {
                    changeStateFail(quizDetailWrap)
                }
            )
        })
        detailViewModel.quizDetailReplyList.observe(this, Observer {
            // A null or empty reply list shows the no-content state. The local list is then not
            // cleared, and it keeps its previous rows.
            if (it.replies.isNullOrEmpty()) {
                changeStateByUi(
                    R.string.common_no_content
                )
            } else {
                changeStateByUi(
                    changeStateFunc = {
                        quizDetailReplyList.clear()
                        quizDetailReplyList.addAll(it.replies)
                        replyAdapter.notifyDataSetChanged()
                        changeStateNormal()
                    }
                )

            }
        })

        detailViewModel.showProgressDialog.observe(this, Observer {
            if (!it) {
                changeStateNormal()
            }
        })

        // Shared delete events may come from other screens. remove relies on the reply model's
        // equality to find the row.
        QuizCommonListViewModel.mActionLiveData.observe(this, Observer {
            when (it.action) {
                QuizOption.DELETE_REPLY -> {
                    quizDetailReplyList.remove(it.replyModel)
                    // Deleting the last reply switches to no-content instead of showing an empty
                    // list.
                    if (quizDetailReplyList.isNullOrEmpty()) {
                        changeStateNoContent()
                    } else {
                        replyAdapter.notifyDataSetChanged()
                    }
                    noticeRefreshReplyList()
                }
            }
        })

        loadData()
    }


    override fun onClick(v: View?) {
    }

}
