/*
 * Shows quiz questions one per page in a ViewPager, taking the ids from the shared question list
 * in QuizCommonListViewModel. initView observes that list, and each emission adds the ids to data
 * and then calls notifyDataSetChanged. That method builds the adapter on its first call and only
 * refreshes it after that. Page changes report through XyBury how long the previous question was
 * watched, keyed by preQuizQuestionId and the scene type from a sticky EventBus event.
 */
package com.xh.arespunc.quiz.ui.activity

import android.os.Bundle
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.xh.arespunc.R
import com.xh.arespunc.quiz.data.model.QuizQuestionParamsModel
import com.xh.arespunc.quiz.helper.QuizQuestionViewModelHelper
import com.xh.arespunc.quiz.ui.adapter.QuizDetailPagerAdapter
import com.xh.arespunc.quiz.util.setImmersion
import com.xh.arespunc.quiz.util.setImmersionOnWindowFocusChanged
import com.xh.arespunc.quiz.viewmodel.QuizCommonListViewModel
import com.xh.arespunc.ui.global.CompactMvpActivity
import com.xh.common.util.JumpQuestionFromSceneEvent
import com.xh.common.util.NavigationBarUtil
import com.xh.common.util.XyBury
import com.xh.xhcore.common.http.strategy.LogUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class QuizDetailViewPagerActivity : CompactMvpActivity() {
    companion object{
        val TAG = "QuizDetailViewPagerActivity"
    }

    private lateinit var quizDetailViewPager: ViewPager
    private var pagerAdapter: QuizDetailPagerAdapter? = null
    /**
     * Question ids in page order; the adapter is given this list, and onPageSelected reads from it
     * by position.
     */
    private val data = mutableListOf<Int>()

    val replyLayoutStatus = MediatorLiveData<Boolean>()

    /**
     * Id of the question whose watch time is being timed; stays -1 until initView or a page
     * selection sets it.
     */
    private var preQuizQuestionId = -1

    var watchQuestionStartTime: Long = 0
    var lastSelectedPos = -1
    /**
     * Scene type from the last JumpQuestionFromSceneEvent; while it is -1, onStop sends no report.
     */
    var jumpQuestionFromSceneEvent: Int = -1

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        setImmersionOnWindowFocusChanged(this, true, hasFocus)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering delivers any sticky JumpQuestionFromSceneEvent already posted, so the scene
        // type is set right away.
        EventBus.getDefault().register(this)
        NavigationBarUtil.hideBottomNav(this.window)
    }

    override fun onResume() {
        super.onResume()
        XyBury.startQuizQuestionWatchStartTime()
    }

    override fun onStop() {
        super.onStop()
        if (jumpQuestionFromSceneEvent != -1) {
            //退出时，埋点需要上报上一次记录
            XyBury.calculateQuestionWatchTime(preQuizQuestionId, jumpQuestionFromSceneEvent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(sticky = true)
    fun onJumpQuestionEventType(event: JumpQuestionFromSceneEvent) {
        jumpQuestionFromSceneEvent = event.type
    }

    @JvmField
    var params: QuizQuestionParamsModel? = null

    override fun getLayoutResId(): Int = R.layout.quiz_activity_detail

    override fun initView() {
        super.initView()
        setImmersion(true, false, R.color.white)
        quizDetailViewPager = findViewById(R.id.vp_quiz_detail)
        // Starting from the opened question's id makes the first report after a page change belong
        // to that question.
        if (params != null) {
            preQuizQuestionId = params!!.id
        }

        //这里需要等待上一个页面初始化quizQuestionViewModel
        val questionViewModel = QuizQuestionViewModelHelper.questionViewModel
        // The observer is attached only when the previous screen has created the question view
        // model, the list has a value and a current question is set; otherwise the pager never
        // gets an adapter.
        if (questionViewModel != null && QuizCommonListViewModel.sQuestionList.value != null && questionViewModel.currentQuestion.value != null) {
            QuizCommonListViewModel.sQuestionList.observe(this, Observer {
                LogUtils.d(TAG, "sQuestionList ${it?.size ?: 0}")
                // Each non-null emission appends the ids of the whole list to data without
                // clearing it first; a null emission only logs a size of 0.
                it?.apply {
                    data.addAll(this.map { v -> v.id })
                    notifyDataSetChanged()
                }
            })
        }
    }

    private fun notifyDataSetChanged() {
        // The first call creates the adapter and page listener and picks the start page; later
        // calls only refresh the existing adapter.
        if (pagerAdapter == null) {
            pagerAdapter = QuizDetailPagerAdapter(data, supportFragmentManager)
            quizDetailViewPager.adapter = pagerAdapter
            quizDetailViewPager.addOnPageChangeListener(object :
                    ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                /**
                 * 跳转一个界面，记录点位，预先走一次，再创建点位
                 */
                override fun onPageSelected(position: Int) {
                    LogUtils.d(TAG, "page position = $position")
                    params?.apply {
                        // Preloading starts on the second-to-last page: with 10 ids, selecting
                        // position 8 calls loadQuestionList(type), unless type is 5.
                        if (position == data.size - 2) {
                            //预加载数据
                            if (this.type != 5) {
                                QuizQuestionViewModelHelper.questionViewModel?.loadQuestionList(this.type)
                            }
                        }
                    }
                    // The question just left is reported only when XyBury holds a nonzero time;
                    // the timer restarts after that, and preQuizQuestionId moves to the new id
                    // last, so the report uses the old id.
                    if (XyBury.getQuizQuestionWatchTime() != 0L) {
                        XyBury.calculateQuestionWatchTime(preQuizQuestionId, jumpQuestionFromSceneEvent)
                    }
                    XyBury.startQuizQuestionWatchStartTime()
                    preQuizQuestionId = data[position]
                }
            })
            // Opens on the index of params.id in the shared list; return leaves the whole method
            // at the first match, and with no match the pager stays on page 0.
            if (data.size > 0) {
                QuizCommonListViewModel.sQuestionList.value?.forEachIndexed { index, quizQuestionModel ->
                    if (params != null && params!!.id == quizQuestionModel.id) {
                        quizDetailViewPager.currentItem = index
                        return
                    }
                }
            }
        } else {
            pagerAdapter?.apply {
                pagerAdapter!!.notifyDataSetChanged()
            }
        }
    }


    /**
     * Must run on the main thread, since LiveData.setValue requires it; observers of
     * replyLayoutStatus receive the new status.
     */
    fun setReplyLayoutStatus(status: Boolean) {
        replyLayoutStatus.value = status
    }

}
