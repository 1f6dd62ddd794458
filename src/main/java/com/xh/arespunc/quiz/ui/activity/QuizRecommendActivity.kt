/*
 * Shows a QuizCommonListFragment created with list type 5 and reacts to the three buttons. A
 * QuizCircleEvent of type 5 from EventBus puts the list size into the title. The buttons read the
 * "imagePath" and "packageName" intent extras: one shares the image through MainActivity, one
 * opens the share-route dialog, and one launches the app named by the package extra. EventBus
 * registration in initView is paired with unregistration in onDestroy.
 */
package com.xh.arespunc.quiz.ui.activity

import android.text.TextUtils
import android.view.View

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.arespunc.R
import com.xh.arespunc.main.view.MainActivity
import com.xh.arespunc.quiz.data.event.QuizCircleEvent
import com.xh.arespunc.quiz.ui.fragment.QuizCommonListFragment
import com.xh.arespunc.quiz.util.onClick
import com.xh.arespunc.share.ShareHelper
import com.xh.arespunc.ui.global.CompactMvpActivity
import com.xh.common.util.AppUtils
import com.xh.common.util.ToastUtil

import kotlinx.android.synthetic.main.quiz_activity_recommend.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class QuizRecommendActivity : CompactMvpActivity(), View.OnClickListener {

    override fun getStatusBarColor(): Int {
        return R.color.color_fff5f5f5
    }

    override fun initView() {
        super.initView()
        EventBus.getDefault().register(this)
        val quizFragment = QuizCommonListFragment.newInstance(5)
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, quizFragment)
            .commit()
        // All three views share the single onClick below, which tells them apart by identity.
        tv_quiz.onClick { onClick(it) }
        tv_done.onClick { onClick(it) }
        tv_back.onClick { onClick(it) }
    }

    override fun getLayoutResId(): Int {
        return R.layout.quiz_activity_recommend
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(event: Any) {
        if (event is QuizCircleEvent) {
            if (event.type == 5) {
                tv_title.text = "相似提问(${event.listSize})"
            }
        }
    }

    override fun onClick(v: View?) {
        if (v == tv_quiz) {

            val stringExtra = intent.getStringExtra("imagePath")
            // A null or empty image path shows a toast and keeps the screen open. Otherwise the
            // intent and path go to MainActivity.shareQuizRoleRoute and the activity closes.
            if (!TextUtils.isEmpty(stringExtra)) {
                MainActivity.shareQuizRoleRoute(intent, stringExtra)
                finish()
            } else {
                ToastUtil.showToastMessage("图片路径为空")
            }

        } else if (v == tv_done) {
            val packageName = intent.getStringExtra("packageName")!!
            ShareHelper.showShareRouteDialog("已完成", packageName, this)

        } else if (v == tv_back) {
            val packageName = intent.getStringExtra("packageName")!!
            // Launches the app whose package name was passed in, then closes this screen.
            AppUtils.launchIntentForPackage(this, packageName, null)
            finish()
        }
        // Runs for every click, including views that match none of the branches.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
