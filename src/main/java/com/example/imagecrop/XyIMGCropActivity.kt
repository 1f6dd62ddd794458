/*
 * Shows an image in a crop view with two rotate buttons and a title bar, and forwards the user's
 * taps to a presenter. initView hands the launching intent to the presenter. The view-interface
 * methods here let the presenter set the title, image, orientation and compression value, request
 * a rotation or a crop, and show or hide a progress dialog. Each click must pass a one-second
 * debounce for the same view before it reaches the presenter. The screen closes through
 * successFinish with RESULT_OK or errorFinish with a custom code, and both pass on the given
 * intent.
 */
package com.example.imagecrop

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.signature.StringSignature
import com.example.imagecrop.utils.setImmersion
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.common.entity.builder.IMGTitleSetBuilder
import com.xh.common.widget.CustomProgressDialog
import com.xh.common.widget.IMGTitleView
import com.xh.common.widget.crop.IMGCropImageView
import com.xh.common.widget.crop.callback.IMGCropCallback
import com.xh.common.widget.crop.callback.IMGSaveCallback
import com.xh.xhcore.common.base.XhBaseActivity
import com.xh.xhcore.common.http.strategy.LogUtils

import java.io.File
import java.lang.ref.WeakReference

open class XyIMGCropActivity: XhBaseActivity<IMGCropConfigView, XyIMGCropPresenter>(), IMGCropConfigView, View.OnClickListener  {

    private val TAG: String = "XyIMGCropActivity"
    var titleView: IMGTitleView ?= null
    private var mCropImage: IMGCropImageView? = null
    private var mRotateLeft: ImageView? = null
    private var mRotateRight: ImageView? = null
    private var customProgressDialog : CustomProgressDialog? = null

    /**
     * Remembers the last accepted click as a weak reference to its view plus a millisecond time
     * from the monotonic nanoTime clock, so the pair never keeps a view alive; it starts with no
     * view, so the first click always passes.
     */
    var fastClick:Pair<WeakReference<View>?,Long> = Pair(null,System.nanoTime() / 1000000)

    override fun initPresenter(): XyIMGCropPresenter {
        return XyIMGCropPresenter()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_crop_image
    }

    override fun initView() {
        titleView = IMGTitleView(this)
        mCropImage = findViewById<View>(R.id.civ_crop_image) as IMGCropImageView
        mRotateLeft = findViewById<View>(R.id.iv_rotate_left) as ImageView
        mRotateRight = findViewById<View>(R.id.iv_rotate_right) as ImageView
        mRotateLeft?.setOnClickListener(this)
        mRotateRight?.setOnClickListener(this)
        (presenter as XyIMGCropPresenter).dealIntent(intent)
        // Not fullscreen and lighting on: from M the status bar gets dark text over this module's
        // white color, while before M it gets a fixed dark background.
        setImmersion(false, true, R.color.color_white_imagecrop)
    }

    override fun showScreenOrientation(orientation: String?) {
        if (null != orientation) {
            // Only a value other than "portrait" changes anything, forcing landscape; null or
            // "portrait" leaves the orientation as it is.
            if ("portrait" != orientation) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
        }
    }

    override fun successFinish(intent: Intent?) {
        setResult(RESULT_OK, intent);
        finish()
    }

    override fun cropImage(
        saveUri: Uri?,
        cropCallback: IMGCropCallback?,
        saveCallback: IMGSaveCallback?
    ) {
        // A crop needs a loaded drawable; without one startCrop never runs, so none of its
        // callbacks can close the progress dialog, and it is hidden here instead.
        if (null != mCropImage && mCropImage!!.getDrawable() != null) {
            mCropImage!!.startCrop(saveUri, cropCallback, saveCallback);
        } else {
            hideProgress()
        }
    }

    override fun errorFinish(intent: Intent?) {
        // -10001 differs from RESULT_OK (-1) and RESULT_CANCELED (0), so the caller can tell this
        // outcome apart from a success or a plain back press.
        setResult(-10001, intent);
        finish()
    }

    override fun rotateImage(degrees: IMGCropImageView.RotateDegrees?) {
        if (null != mCropImage && mCropImage!!.getDrawable() != null) {
            mCropImage!!.rotateImage(degrees)
        }
    }

    override fun setTitleBuilder(builder: IMGTitleSetBuilder?) {
        // titleView is created in initView, so this must run after it or the !! throws.
        titleView!!.setClickListener(this)
        titleView!!.setTitleView(builder)
    }

    override fun setImageSize(size: Int) {
        mCropImage!!.setCompressQuality(size)
    }

    override fun setCropImage(path: String) {
        val file = File(path)
        // Adding the modification time to the cache key makes Glide load again when the same path
        // is rewritten; for a missing file lastModified is 0, so the key is the path followed by
        // "0".
        val signature = StringSignature(path + file.lastModified())
        Glide.with(this).load(file)
                .asBitmap()
                .signature(signature)
                .into(mCropImage)
        // The Glide load runs asynchronously, so the path is recorded here before the bitmap is
        // necessarily shown.
        mCropImage!!.setPhotoPath(path)
    }

    override fun onClick(v: View?) {
        if (v == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        val time = System.nanoTime() / (1000*1000)
        val first = fastClick.first;
        // Drops a repeat click on the same view within 1000 ms of the last accepted click: after
        // an accepted click at 5000 ms, the same view at 5600 is ignored and at 6100 passes. A
        // different view, or a stored reference that has been cleared, always passes. Ignored
        // clicks do not update the stored time.
        if (!(first?.get() != v || time - fastClick.second >= 1000)) {
            LogUtils.d(TAG, "${v.id}点击过快")
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        fastClick = Pair(WeakReference(v), time)
        // Back closes the screen without setting a result, the title's right text asks the
        // presenter to crop, and the arrows ask it to rotate.
        if (v === titleView!!.back) {
            finish()
        }else if (v === titleView!!.rightTv) {
            (presenter as XyIMGCropPresenter).crop()
        }else if (v === mRotateLeft) {
            (presenter as XyIMGCropPresenter).rotateLeft()
        }else if (v === mRotateRight) {
            (presenter as XyIMGCropPresenter).rotateRight()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun showProgress(vararg arg: String) {
        // Nothing is shown once the activity is finishing; only the first hint is used, or an
        // empty hint when none is given.
        if (!isFinishing) {
            if (arg.isNotEmpty()) {
                showProgressDialog(arg[0])
            } else {
                showProgressDialog("")
            }
        }
    }

    override fun hideProgress() {
        hideProgressDialog()
    }

    // 不调用 super，不保存页面状态
    override fun onSaveInstanceState(outState: Bundle) {
    }

     fun showProgressDialog(hintMessage: String) {
        // The dialog is built once and reused, so its hint text comes from the first call; a
        // dialog that is already showing is dismissed before show is called again.
        if (customProgressDialog != null) {
            if (customProgressDialog!!.isShowing) {
                customProgressDialog?.dismiss()
            }
        }
        if (customProgressDialog == null) {
            customProgressDialog = CustomProgressDialog(this, hintMessage, R.style.Dialog_Fullscreen, R.drawable.animation_loading_running)
        }
        customProgressDialog?.show()
    }

     fun hideProgressDialog() {
        if (customProgressDialog != null) {
            // dismiss can throw IllegalArgumentException when the dialog's window is no longer
            // attached; the exception is caught and printed so teardown goes on.
            try {
                customProgressDialog?.dismiss()
                customProgressDialog?.hide()
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes any open dialog so it is not left behind on the destroyed activity's window.
        hideProgressDialog()
    }
}
