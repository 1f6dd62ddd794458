/*
 * Hosts a shared list fragment, created with argument 6, inside this screen's container. The back
 * icon closes the screen. The activity registers with EventBus in initView and unregisters in
 * onDestroy. Just before unregistering, it posts a QuizCircleEvent whose type matches the fragment
 * argument.
 */
package com.xh.arespunc.quiz.ui.activity

import android.view.View
import androidx.fragment.app.Fragment
import com.xh.arespunc.R
import com.xh.arespunc.quiz.data.event.QuizCircleEvent
import com.xh.arespunc.quiz.ui.fragment.QuizCommonListFragment
import com.xh.arespunc.quiz.util.onClick
import com.xh.arespunc.ui.global.CompactMvpActivity
import kotlinx.android.synthetic.main.quiz_activity_stu_deleted.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class QuizStuDeletedActivity : CompactMvpActivity(), View.OnClickListener {

    override fun initView() {
        super.initView()
        val fragment: Fragment = QuizCommonListFragment.newInstance(6)
        supportFragmentManager.beginTransaction()
                .replace(R.id.fl_fragment, fragment)
                .commit()
        iv_back.onClick { onClick(it) }
        // Registration needs at least one @Subscribe method on this class, which onMsgEvent
        // provides; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun getLayoutResId(): Int {
        return R.layout.quiz_activity_stu_deleted
    }

    override fun getStatusBarColor(): Int {
        return R.color.color_fff5f5f5
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(action: Any) {

    }

    override fun onClick(v: View) {
        if (v == iv_back) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The post happens while this activity is still registered, so other subscribers get type
        // 6 before the subscription is removed.
        EventBus.getDefault().post(QuizCircleEvent(type = 6))
        EventBus.getDefault().unregister(this)
    }
}
