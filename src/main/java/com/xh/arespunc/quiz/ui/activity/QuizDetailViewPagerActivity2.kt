/*
 * Shows quiz questions one per page, with the ids handed in as the data list instead of read from
 * a shared view model. initView builds the pager once if data is non-empty and passes the reply
 * and collect flags from params to the adapter. Page changes preload more questions and report
 * watch time through XyBury in the same way as QuizDetailViewPagerActivity. params and data must
 * be injected before initView, which reads both.
 */
package com.xh.arespunc.quiz.ui.activity

import android.os.Bundle
import androidx.lifecycle.MediatorLiveData
import androidx.viewpager.widget.ViewPager
import com.xh.arespunc.R
import com.xh.arespunc.quiz.data.model.QuizQuestionParamsModel
import com.xh.arespunc.quiz.helper.QuizQuestionViewModelHelper
import com.xh.arespunc.quiz.ui.adapter.QuizDetailPagerAdapter2
import com.xh.arespunc.quiz.util.setImmersion
import com.xh.arespunc.quiz.util.setImmersionOnWindowFocusChanged
import com.xh.arespunc.ui.global.CompactMvpActivity
import com.xh.common.util.JumpQuestionFromSceneEvent
import com.xh.common.util.NavigationBarUtil
import com.xh.common.util.XyBury
import com.xh.xhcore.common.http.strategy.LogUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 题目详情页，题目id列表由跳转参数传入
 */
class QuizDetailViewPagerActivity2 : CompactMvpActivity() {
    companion object{
        val TAG = "QuizDetailViewPagerActivity2"
    }

    private lateinit var quizDetailViewPager: ViewPager
    private var pagerAdapter: QuizDetailPagerAdapter2? = null
    @JvmField
    var data:ArrayList<Int> = arrayListOf()

    val replyLayoutStatus = MediatorLiveData<Boolean>()

    private var preQuizQuestionId = -1

    var watchQuestionStartTime: Long = 0
    var lastSelectedPos = -1
    /**
     * Stays -1 until a sticky JumpQuestionFromSceneEvent arrives; onStop reports only once it is
     * set.
     */
    var jumpQuestionFromSceneEvent: Int = -1

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        setImmersionOnWindowFocusChanged(this, true, hasFocus)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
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
        if (params != null) {
            // Starting from the opened question's id makes the first watch-time report belong to
            // that question.
            preQuizQuestionId = params!!.id
        }

        // With an empty list no adapter is created, and the pager shows no pages.
        if(data.isNotEmpty()){
            notifyDataSetChanged()
        }
    }

    private fun notifyDataSetChanged() {
        if (pagerAdapter == null) {
            val listData = data as List<Int>
            // Both flags fall back to false when params is null, so the adapter then receives
            // false for each.
            var isCanReply = params?.let { it.canReply } ?: false
            var isCanCollect = params?.let { it.isCollect } ?: false
            pagerAdapter = QuizDetailPagerAdapter2(listData, supportFragmentManager, isCanReply, isCanCollect)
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
                        // Preloading starts on the second-to-last page: with 5 ids, position 3
                        // calls loadQuestionList(type), unless type is 5.
                        if (position == data.size - 2) {
                            //预加载数据
                            if (this.type != 5) {
                                QuizQuestionViewModelHelper.questionViewModel?.loadQuestionList(this.type)
                            }
                        }
                    }
                    // The previous question is reported only when XyBury holds a nonzero time; the
                    // timer then restarts, and preQuizQuestionId changes last so the report uses
                    // the old id.
                    if (XyBury.getQuizQuestionWatchTime() != 0L) {
                        XyBury.calculateQuestionWatchTime(preQuizQuestionId, jumpQuestionFromSceneEvent)
                    }
                    XyBury.startQuizQuestionWatchStartTime()
                    preQuizQuestionId = data[position]
                }
            })
            // Opens on the page whose id equals params.id, and return exits at the first match:
            // for ids [4, 9, 7] and params.id 9, currentItem becomes 1. With no match the pager
            // stays on page 0.
            if (data!!.size > 0) {
                data.forEachIndexed { index, id ->
                    if (params != null && params!!.id == id) {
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


    fun setReplyLayoutStatus(status: Boolean) {
        replyLayoutStatus.value = status
    }

}
