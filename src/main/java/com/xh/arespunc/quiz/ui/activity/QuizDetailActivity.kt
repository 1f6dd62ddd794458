/*
 * Hosts the quiz detail screen: ARouter-injected arguments go into one QuizDetailFragment2 added
 * to R.id.ar_content. The back key opens a yes/no dialog asking whether to quit instead of closing
 * the screen. A sticky JumpQuestionFromSceneEvent turns on view-time tracking. onResume then
 * records a start time in seconds, and onStop reports the seconds elapsed through
 * DataCollectionUtil. The activity stays on the default EventBus from onCreate until onDestroy.
 */
package com.xh.arespunc.quiz.ui.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.xh.arespunc.R
import com.xh.arespunc.chat.view.EasyDialogFragment
import com.xh.arespunc.quiz.data.model.QuizDetailReplyModel
import com.xh.arespunc.quiz.ui.fragment.QuizDetailFragment2
import com.xh.arespunc.ui.global.CompactMvpActivity
import com.xh.common.util.GsonUtil
import com.xh.common.util.JumpQuestionFromSceneEvent
import com.xh.common.util.NavigationBarUtil
import com.xh.common.util.ReplyQuestionEvent
import com.xh.xhcore.common.http.strategy.LogUtils
import com.xh.xhcore.common.statistic.DataCollectionUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class QuizDetailActivity : CompactMvpActivity() {

    @Autowired
    @JvmField
    var quizId: Int = 0

    @Autowired
    @JvmField
    var jumpType: Int = 0

    @Autowired
    @JvmField
    var sceneType: Int = 0

    @JvmField
    @Autowired
    var replyModel:QuizDetailReplyModel? = null

    var confirmFragment:EasyDialogFragment? = null
    /**
     * -1 means no scene event has arrived; any other value turns on the timing in onResume and
     * onStop and is sent in the report.
     */
    var jumpQuestionFromSceneEvent = -1
    /**
     * Start time in seconds; 0 means unset, so only the first qualifying onResume writes it.
     */
    var replyQuestionStartTime = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The sticky event is delivered during this call, so jumpQuestionFromSceneEvent is already
        // set when onResume first checks it.
        EventBus.getDefault().register(this);
        NavigationBarUtil.hideBottomNav(this.window)
    }

    override fun onStop() {
        super.onStop()
        if (jumpQuestionFromSceneEvent != -1) {
            // Three divisions by 1000 turn nanoseconds into whole seconds, e.g. 7,400,000,000 ns
            // becomes 7. The result is only meaningful minus the start time.
            val replyQuestionEndTime = System.nanoTime() / 1000 / 1000 / 1000
            val delta = replyQuestionEndTime - replyQuestionStartTime
            val data = ReplyQuestionEvent(quizId, jumpQuestionFromSceneEvent, delta)
            DataCollectionUtil.setBury(0, "10278", GsonUtil.toJsonStr(data))
            LogUtils.d("XyBury","回复查看时长 delta:$delta  data:$data")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)

    }
    //初始化view
    override fun initView() {
        super.initView()
        supportFragmentManager.beginTransaction()
                .add(R.id.ar_content, QuizDetailFragment2.newInstance(quizId, jumpType,sceneType, replyModel))
                .commit()
    }

    private fun quitQuiz(){
        if (confirmFragment == null)
        {
            // The dialog is built once and reused on later back presses; only its positive button
            // calls finish().
            confirmFragment = EasyDialogFragment()
                    .setButtonNegativeText("否")
                    .setButtonPositiveText("是")
                    .setTitle("是否直接退出")
                    .setNegativeClickListener(View.OnClickListener {

                    })
                    .setPositiveClickListener(View.OnClickListener {
                        finish()
                    })
        }
        confirmFragment?.showAllowingLoss(supportFragmentManager)

    }
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is consumed here, so it never finishes the activity directly.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            quitQuiz()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        if (replyQuestionStartTime == 0L && jumpQuestionFromSceneEvent != -1){
            replyQuestionStartTime = System.nanoTime() / 1000 / 1000 / 1000
        }
    }

    @Subscribe(sticky = true)
    fun onJumpQuestionEventType(event: JumpQuestionFromSceneEvent) {
        jumpQuestionFromSceneEvent = event.type
    }

    override fun getLayoutResId() = R.layout.quiz_act_reply_detgail

}
