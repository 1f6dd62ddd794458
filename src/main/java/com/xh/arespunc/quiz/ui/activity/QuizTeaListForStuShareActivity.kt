/*
 * Shows a teacher-list fragment for the file URL passed in the IMAGE_PATH extra. When the intent
 * carries extras, the cancel button is wired up. With a non-empty packageName extra, cancel
 * launches that package, finishes this screen and reports -2 through ShareHelper. Otherwise cancel
 * only finishes.
 */
package com.xh.arespunc.quiz.ui.activity

import android.text.TextUtils
import com.xh.arespunc.R
import com.xh.arespunc.quiz.ui.fragment.QuizTeaListForStuFragment
import com.xh.arespunc.quiz.util.setImmersion
import com.xh.arespunc.share.ShareHelper
import com.xh.arespunc.ui.global.CompactMvpActivity
import com.xh.common.util.AppUtils
import kotlinx.android.synthetic.main.quiz_activity_tea_list_share.*

class QuizTeaListForStuShareActivity : CompactMvpActivity() {
    override fun initView() {
        super.initView()
        setImmersion(true, color = R.color.color_f5f5f5)
        // The IMAGE_PATH extra is required, because the non-null assertion throws when it is
        // absent.
        val shareFileUrl = intent.getStringExtra(IMAGE_PATH)!!
        var fragment = QuizTeaListForStuFragment.newInstance(shareFileUrl)
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_fragment, fragment)
            .commit()
        if (intent.extras != null) {
            // A launch that has extras must also carry a packageName string, or this assertion
            // throws.
            var fromPackageName = intent.getStringExtra("packageName")!!
            tv_cancel.setOnClickListener {
                if (!TextUtils.isEmpty(fromPackageName)) {
                    AppUtils.launchIntentForPackage(this, fromPackageName, null)
                    finish()
                    // finish() does not stop execution, so the response is still sent to the
                    // calling package after this screen is marked finishing.
                    ShareHelper.response(this, fromPackageName, -2)
                } else {
                    finish()
                }
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.quiz_activity_tea_list_share
    }

    companion object {
        const val IMAGE_PATH = "imagePath"
    }
}
