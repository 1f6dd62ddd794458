/*
 * Shows the failure screen for scan-login authorization. It reuses the authorization layout, swaps
 * in an error image and tip text, and hides cancel and commit. Only the back button stays visible,
 * and it closes the activity.
 */
package com.xh.arespunc.qrcode

import android.widget.ImageView
import android.widget.TextView
import com.xh.arespunc.R
import com.xh.arespunc.quiz.util.showView
import com.xh.arespunc.ui.global.CompactMvpActivity
import com.zalnerex.launcher.common.util.RippleUtil

class ErrorLoginAuthActivity : CompactMvpActivity() {

    override fun getLayoutResId(): Int {
        return R.layout.activity_platform_login_auth
    }


    override fun initView() {
        super.initView()
        findViewById<ImageView>(R.id.iv_auth_tip).setImageResource(R.drawable.scan_unlink_img)
        findViewById<TextView>(R.id.tv_auth_tip).setText(R.string.qr_auth_error_tip)
        findViewById<TextView>(R.id.tv_back).showView(true)
        findViewById<TextView>(R.id.tv_cancel).showView(false)
        findViewById<TextView>(R.id.tv_commit).showView(false)
        // The ripple background is applied to the same back view that receives the click listener
        // below.
        RippleUtil.convertToRippleDrawable(findViewById<TextView>(R.id.tv_back));
        findViewById<TextView>(R.id.tv_back).setOnClickListener {
            finish()
        }
    }

    override fun getStatusBarColor(): Int {
        return R.color.color_f5f5f5
    }
}
