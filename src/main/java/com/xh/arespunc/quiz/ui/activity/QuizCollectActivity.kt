/*
 * Shows the QuizCommonListFragment created with argument 3 in the content frame, under a light
 * immersive status bar, with a back button that closes the screen.
 */
package com.xh.arespunc.quiz.ui.activity

import android.widget.ImageView
import com.xh.arespunc.R
import com.xh.arespunc.quiz.ui.fragment.QuizCommonListFragment
import com.xh.arespunc.quiz.util.setImmersion
import com.xh.arespunc.ui.global.CompactMvpActivity

class QuizCollectActivity : CompactMvpActivity() {
    override fun getLayoutResId() = R.layout.quiz_activity_collect
    override fun initView() {
        super.initView()
        setImmersion(this, titleBar = false, statusBarLight = true, titleBarBgColor = R.color.color_fff5f5f5)
        supportFragmentManager.beginTransaction().replace(R.id.fl_content, QuizCommonListFragment.newInstance(3))
            .commit()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }
}
