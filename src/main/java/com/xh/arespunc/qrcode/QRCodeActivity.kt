/*
 * Runs a full-screen camera scanner that decodes one QR code at a time, turns its text into an
 * IQRResult through QRResultFactory, lets that result check itself, then opens the result's
 * screen. CaptureManager is built from the scanner view and the launching intent, and it receives
 * the lifecycle calls. After each check, whether it succeeds or fails, the activity posts itself
 * to the shared main handler so that run() restarts decoding one second later. onDestroy removes
 * that pending post.
 */
package com.xh.arespunc.qrcode

import android.os.Bundle
import android.os.PersistableBundle
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.CaptureManager
import com.xh.arespunc.R
import com.xh.arespunc.qrcode.factory.QRResultFactory
import com.xh.arespunc.quiz.util.onClick
import com.xh.arespunc.ui.global.CompactMvpActivity
import com.xh.common.callback.Callback
import com.xh.xhcore.common.base.XhBaseApplication
import com.xh.xhcore.common.util.XHScreenUtil
import com.zalnerex.launcher.common.util.RippleUtil
import kotlinx.android.synthetic.main.activity_qr_code.*

class QRCodeActivity : CompactMvpActivity(), Runnable {

    // Nullable because it can only be built once the layout exists after super.onCreate, so every
    // lifecycle forward uses a safe call.
    var captureManager: CaptureManager? = null

    override fun getLayoutResId(): Int = R.layout.activity_qr_code

    override fun onCreate(savedInstanceState: Bundle?) {
        // The window flag and the no-title feature are set before super.onCreate, because
        // requestWindowFeature has to come before any content is added.
        this.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)

        // initializeFromIntent reads the scanner options from the launching intent and restores
        // any state saved through onSaveInstanceState.
        captureManager = CaptureManager(this, qr_scanner_view)
        captureManager?.initializeFromIntent(intent, savedInstanceState)


        // Replaces the scanner's default status hint with a centred white text in this app's
        // sizes.
        qr_scanner_view?.statusView?.text = "请扫描二维码 \n 该功能仅用于授权登录大屏应用"
        qr_scanner_view?.statusView?.setTextColor(ContextCompat.getColor(this, R.color.white))
        qr_scanner_view?.statusView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sp_18))
        qr_scanner_view?.statusView?.setLineSpacing(resources.getDimension(R.dimen.dp_4), 1f)
        qr_scanner_view?.statusView?.gravity = Gravity.CENTER

        // Move the hint text below the middle of the screen once it is laid out
        qr_scanner_view?.statusView?.let {
            it.post {
                // The cast assumes the status view sits in a FrameLayout parent; any other parent
                // throws ClassCastException here.
                val layoutParams = it.layoutParams as FrameLayout.LayoutParams
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL
                // Example: a screen height of 1920 px and dp_174 resolving to 348 px give 960 +
                // 348 = 1308 px from the top.
                layoutParams.topMargin = (XHScreenUtil.getScreenHeight() / 2 + resources.getDimension(R.dimen.dp_174)).toInt()
                it.layoutParams = layoutParams
            }
        }

        // Starts the first decode; every later decode is started by run().
        startDecode()
        RippleUtil.convertToRippleDrawable(userIvQrBack)
        userIvQrBack.onClick {
            finish()
        }
    }

    fun startDecode() {
        // decodeSingle delivers one result and then stops, so no second code is handled until
        // startDecode is called again.
        qr_scanner_view?.decodeSingle(object : BarcodeCallback {
            override fun barcodeResult(result: BarcodeResult?) {
                Log.d("littlehu", result?.text!!)
                result?.text?.let {
                    // The dialog stays up for the whole check, and both callback branches hide it.
                    showProgressDialog("检测状态中")
                    val qrCodeResult = QRResultFactory.getQRCodeResult(it)
                    qrCodeResult.checkQrCode(object : Callback {
                        override fun onNext() {
                            hideProgressDialog()
                            showToast("扫码成功")
                            // The activity is passed as the context, so the result's screen starts
                            // on top of the scanner.
                            qrCodeResult.open(this@QRCodeActivity)
                            // Scanning starts again after a second, whether or not a screen was
                            // opened.
                            delayStart()
                        }

                        override fun onError(code: Int, msg: String?) {
                            hideProgressDialog()
                            showToast("扫码失败")
                            delayStart()
                        }
                    })
                }

            }

            // Candidate points found during scanning are ignored.
            override fun possibleResultPoints(resultPoints: MutableList<ResultPoint>?) {
            }
        })
    }

    private fun delayStart() {
        // Posts to the application-wide handler, which outlives this activity, so the post has to
        // be removed in onDestroy.
        XhBaseApplication.mMainHandler.postDelayed(this, 1000L)
    }

    override fun onPause() {
        super.onPause()
        captureManager?.onPause()
    }

    override fun onResume() {
        super.onResume()
        captureManager?.onResume()
    }

    override fun onDestroy() {
        // Drops a pending restart so startDecode never runs on a destroyed activity.
        XhBaseApplication.mMainHandler.removeCallbacks(this)
        super.onDestroy()
        captureManager?.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The scanner view gets the first chance at each key; any key it does not consume falls
        // through to the default handling.
        return qr_scanner_view.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        // Saves the manager's state so that initializeFromIntent can restore it on recreation.
        captureManager?.onSaveInstanceState(outState)
    }

    // Run by the delayed post from delayStart.
    override fun run() {
        startDecode()
    }
}
