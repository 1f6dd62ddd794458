/*
 * Asks the user to confirm or cancel a scan-login authorization identified by the string passed
 * under KEY. onCreate validates that extra, hands it to the view model, then wires clicks and
 * observers. The view model reports back through tipMessage, finishEvent and showProcessEvent,
 * which drive toasts, closing the screen and a progress dialog.
 */
package com.xh.arespunc.qrcode

import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.xh.arespunc.R
import com.xh.arespunc.qrcode.model.QRCodeAuthViewModel
import com.xh.arespunc.quiz.util.onClick
import com.xh.arespunc.ui.global.CompactMvpActivity
import com.xh.common.widget.RegularTitleBar
import com.zalnerex.agora.showToastShort
import com.zalnerex.launcher.common.util.RippleUtil

/***
 *   扫码登录授权
 */
class PlatformLoginAuthActivity : CompactMvpActivity() {

    companion object {
        const val KEY = "UUID";
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_platform_login_auth
    }

    /**
     * Created lazily on first access, which happens in onCreate.
     */
    val viewModel by lazy {
        ViewModelProviders.of(this).get(QRCodeAuthViewModel::class.java)
    }

    override fun getStatusBarColor(): Int {
        return R.color.color_f5f5f5
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uuid = intent.getStringExtra(KEY);
        // A null or empty value shows a toast and finishes. The return skips all wiring, so no
        // handlers or observers are attached.
        if (uuid.isNullOrEmpty()) {
            "授权码为空".showToastShort()
            finish()
            return;
        }
        viewModel.initUUID(uuid)
        RippleUtil.convertToRippleDrawable(findViewById<TextView>(R.id.tv_commit));
        RippleUtil.convertToRippleDrawable(findViewById<TextView>(R.id.tv_cancel));
        initEvent()
        initObserve()
    }

    private fun initEvent() {
        // Title-bar back cancels and closes immediately. tv_cancel only calls cancelAuth and
        // relies on finishEvent to close the screen.
        findViewById<RegularTitleBar>(R.id.title_bar)?.getLeftImage()?.onClick {
            viewModel.cancelAuth()
            finish()
        }

        findViewById<TextView>(R.id.tv_commit)?.onClick {
            viewModel.confirmAuth()
        }

        findViewById<TextView>(R.id.tv_cancel)?.onClick {
            viewModel.cancelAuth()
        }
    }

    private fun initObserve() {
        viewModel.tipMessage.observe(this) {
            showToast(it)
        }

        // Any emitted value closes the screen, whatever it contains.
        viewModel.finishEvent.observe(this) {
            finish()
        }

        //显示处理弹框
        viewModel.showProcessEvent.observe(this) {
            if (it) {
                showProgressDialog("")
            } else {
                hideProgressDialog()
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Hides the dialog in case showProcessEvent last left it showing.
        hideProgressDialog()
    }
}
